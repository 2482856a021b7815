package ru.mods.squid.game

import android.os.Looper
import com.velralin.folking.ui.MainActivity
import modserver.ModServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock moving 20 ms a turn, until the condition holds (10 s at most). */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Starts the stand-in server, then the app as its launcher does. */
fun launchApp(): ActivityController<MainActivity> {
    ModServer.start()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}
