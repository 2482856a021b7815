package ru.mods.squid.game

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import app.mods.network.ModStore
import com.google.android.gms.ads.AdFill
import com.velralin.folking.data.ModPost
import com.velralin.folking.ui.MainActivity
import com.velralin.folking.ui.fragments.AllModsFragment
import modserver.ModServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper, its clock moving 20 ms a turn, until the condition holds (20 s at most). */
fun waitUntil(what: String, condition: () -> Boolean) {
    // The limit runs on the wall clock, while the looper's clock moves 20 ms each turn.
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Background threads, such as network ones, get time to answer.
        Thread.sleep(5)
    }
}

/** Starts the stand-in server, then the app as its launcher does, with the app-wide state of an earlier test cleared. */
fun launchApp(adFill: Boolean = false): ActivityController<MainActivity> {
    ModServer.start()
    // ModStore, AdFill and AdManager keep their state across tests in one process, so they are
    // reset.
    ModStore.emptyResponse = false
    ModStore.modList = MutableLiveData()
    ModStore.shuffledPosts = MutableLiveData()
    AdFill.enabled = adFill
    AdFill.showing = null
    // These are static fields set by reflection; a renamed field makes getDeclaredField throw
    // NoSuchFieldException.
    for ((field, value) in listOf("openAd" to null, "openAdLoadTime" to 0L, "isAdShowing" to false, "waitingForAd" to false, "interstitialAd" to null)) {
        AdManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    }
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/**
 * The primary navigation fragment is the destination on screen.
 */
fun MainActivity.currentFragment(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/** Launches the app and waits for the mods list screen with the server's posts. */
fun launchToList(): Pair<MainActivity, AllModsFragment> {
    val activity = launchApp().get()
    waitUntil("the mods list") { activity.currentFragment() is AllModsFragment && ModStore.shuffledPosts.value != null }
    return activity to activity.currentFragment() as AllModsFragment
}

/**
 * This throws if the list is not loaded or has no post with that id.
 */
fun post(id: Int): ModPost = ModStore.modList.value!!.first { it.id == id }

fun layOut(view: View) {
    // An exact 2000×2000 size makes RecyclerView create its children.
    view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 2000, 2000)
}
