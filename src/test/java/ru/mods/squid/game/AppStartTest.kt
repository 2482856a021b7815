/*
 * Launches the app and checks ModStore after the first load: posts 101 to 103 in order with their
 * titles and files, player counts of 1k to 16k, a shuffled copy holding the same posts, and no
 * empty-response flag; then a failing request must set that flag.
 */
package ru.mods.squid.game

import app.mods.network.ModErrors
import app.mods.network.ModListRequest
import app.mods.network.ModStore
import app.mods.network.ModStoreListener
import com.android.volley.toolbox.Volley
import com.velralin.folking.data.ModList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Built with ModStore's listener and ModErrors, as ModListRequestTest does.
     */
    private fun request(url: String) = ModListRequest(url, ModList::class.java, null, ModStoreListener(ModStore), ModErrors)

    @Test
    fun startLoadsTheModListFromTheServer() {
        launchApp()
        waitUntil("the mod list") { ModStore.modList.value != null && ModStore.shuffledPosts.value != null }
        val posts = ModStore.modList.value!!
        assertEquals(listOf(101, 102, 103), posts.map { it.id })
        assertEquals("Squid House", posts[0].title.text)
        assertEquals(listOf("squid-house.mcworld", "squid-skins.mcpack"), posts[0].modFile.files.map { it.name })
        // Each count is a number from 1 to 16 followed by "k", such as "7k".
        assertTrue(posts.all { it.players.removeSuffix("k").toInt() in 1..16 && it.players.endsWith("k") })
        assertEquals(posts.toSet(), ModStore.shuffledPosts.value!!.toSet())
        assertFalse(ModStore.emptyResponse)
    }

    @Test
    fun aFailedLoadWarnsAsAnEmptyResponse() {
        launchApp()
        // The app's own load is awaited first, so it has finished before the failing request is
        // sent.
        waitUntil("the first load") { ModStore.modList.value != null }
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(request("http://localhost:8765/no-such-list"))
        waitUntil("the error") { ModStore.emptyResponse }
    }
}
