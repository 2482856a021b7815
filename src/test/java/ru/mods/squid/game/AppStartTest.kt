package ru.mods.squid.game

import app.mods.network.ModStore
import com.velralin.folking.ui.MainActivity
import modserver.ModServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startLoadsTheModListFromTheServer() {
        ModServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the mod list") { ModStore.modList.value != null }
        val posts = ModStore.modList.value!!
        assertEquals(listOf(101, 102, 103), posts.map { it.id })
    }
}
