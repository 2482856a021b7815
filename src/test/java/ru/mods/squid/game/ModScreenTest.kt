/*
 * Checks the mod screen that a post opens into, and holds openMod, which the download tests also
 * use to reach it. openMod goes through the list, then polls until navigation has put a
 * ModFragment on top. The tests read the binding for the post's title, player count and
 * description, wait for the description's inline picture and the head image to load, and cover a
 * missing payload and a post with no files.
 */
package ru.mods.squid.game

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.facebook.drawee.backends.pipeline.Fresco
import com.velralin.folking.ui.MainActivity
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.ModFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Opens the post's mod screen from the list as a tap does, or with no payload. */
fun openMod(id: Int?): Pair<MainActivity, ModFragment> {
    val (activity, list) = launchToList()
    // An empty bundle reaches the screen without a post, which noPayloadShowsTheErrorToast expects
    // to end in an error toast.
    if (id == null) list.findNavController().navigate(R.id.allModsFragment_to_modFragment, bundleOf())
    else with(AllModsFragment) { list.openModFragment(post(id)) }
    waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
    return activity to activity.currentFragment() as ModFragment
}

@RunWith(RobolectricTestRunner::class)
class ModScreenTest {
    @Test
    fun showsThePostWithItsDescriptionPictureAndGoesBack() {
        val (activity, mod) = openMod(101)
        val post = post(101)
        val binding = mod.binding
        assertEquals("Squid House", binding.modTitle.text.toString())
        assertEquals("Squid House", binding.topBarModTitle.text.toString())
        assertEquals("${post.players} players", binding.modPlayers.text.toString())
        assertTrue(binding.modDescription.text.startsWith("A house from the show"))
        assertEquals(View.VISIBLE, binding.modInstallBtn.visibility)
        // The picture counts as loaded once an ImageSpan in the description carries a
        // BitmapDrawable.
        waitUntil("the description's picture") {
            (binding.modDescription.text as Spanned).getSpans(0, binding.modDescription.text.length, ImageSpan::class.java)
                .any { it.drawable is BitmapDrawable }
        }
        // The head image is checked through Fresco's bitmap memory cache for the post's URI, not
        // through the view.
        waitUntil("the head image") { Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(post.headImage)) }
        binding.btnBack.performClick()
        waitUntil("the list") { activity.currentFragment() is AllModsFragment }
    }

    @Test
    fun noPayloadShowsTheErrorToast() {
        val (activity, _) = openMod(null)
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPostWithNoFilesHidesTheInstallButton() {
        val (_, mod) = openMod(103)
        assertEquals(View.GONE, mod.binding.modInstallBtn.visibility)
    }
}
