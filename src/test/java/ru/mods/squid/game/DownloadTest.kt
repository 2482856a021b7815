/*
 * Drives a mod's install flow under Robolectric. The install button opens a sheet listing the
 * post's files, and the chosen file is fetched from the local server into the public Downloads
 * folder. The same button then steps through unpack, install and open. Each step clicks through
 * the fragment's binding and polls with waitUntil for the next button state, since the work
 * finishes asynchronously. Other tests cover a file the server lacks, and leaving the screen while
 * the request is still queued, where blocking tasks fill the download executor so nothing starts.
 */
package ru.mods.squid.game

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.ModFragment
import downloader.DownloadQueue
import executors.ExecutorCore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.StorageUtils
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * The download test checks this folder for the downloaded file and the .nomedia marker, and
     * checks that the old subfolder is removed.
     */
    private val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "squidmod")

    /**
     * The dialog is read right after the click, so the install button must show the sheet
     * synchronously.
     */
    private fun openSheet(mod: ModFragment): Dialog {
        mod.binding.modInstallBtn.performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The choice is used as a radio button id, and the ids equal the file positions, so 0 picks
     * the first file and null submits with nothing checked.
     */
    private fun confirm(sheet: Dialog, choice: Int?) {
        if (choice != null) sheet.findViewById<RadioGroup>(R.id.radioGroup).check(choice)
        sheet.findViewById<View>(R.id.downloadBtn).performClick()
    }

    @Test
    fun theSheetOffersEachFileAndNeedsAChoice() {
        val (_, mod) = openMod(101)
        val sheet = openSheet(mod)
        val group = sheet.findViewById<RadioGroup>(R.id.radioGroup)
        assertEquals(listOf(0, 1), (0 until group.childCount).map { group.getChildAt(it).id })
        assertEquals("Guard skins (pack)", (group.getChildAt(1) as RadioButton).text)
        // Submitting with no file checked must keep the sheet open and start nothing, so the
        // progress card stays hidden.
        confirm(sheet, null)
        assertTrue(sheet.isShowing)
        assertEquals(View.GONE, mod.binding.progressCard.visibility)
        sheet.cancel()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aFileIsDownloadedUnpackedInstalledAndOpened() {
        // This is a leftover from another mod; after the download the whole old subfolder must be
        // gone.
        File(dir, "old/stale.txt").apply { parentFile!!.mkdirs(); writeText("from an earlier mod") }
        val (activity, mod) = openMod(101)
        confirm(openSheet(mod), 0)
        assertEquals(View.VISIBLE, mod.binding.progressCard.visibility)
        assertEquals(activity.getString(R.string.progress_download), mod.binding.progressText.text.toString())
        waitUntil("the unpack button") { mod.binding.modInstallBtn.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.unpack_btn), mod.binding.modInstallBtn.text.toString())
        assertEquals(100, mod.binding.progressBar.progress)
        // The download must match byte for byte the file the local server serves, read by a path
        // relative to the test's working directory.
        assertArrayEquals(File("stubs/modserver/www/files/squid-house.mcworld").readBytes(), File(dir, "squid-house.mcworld").readBytes())
        assertFalse(File(dir, "old").exists())
        assertTrue(File(dir, ".nomedia").exists())

        // The same button changes role: unpack, then install, then open, and each label appears
        // only after the previous step finishes.
        mod.binding.modInstallBtn.performClick()
        assertEquals(activity.getString(R.string.progress_unpack), mod.binding.progressText.text.toString())
        waitUntil("the install button") { mod.binding.modInstallBtn.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.install_btn), mod.binding.modInstallBtn.text.toString())
        mod.binding.modInstallBtn.performClick()
        waitUntil("the open button") { mod.binding.modInstallBtn.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.open_btn), mod.binding.modInstallBtn.text.toString())
        assertEquals(activity.getColor(R.color.squid_pink), (mod.binding.root.background as ColorDrawable).color)

        mod.binding.modInstallBtn.performClick()
        // Opening hands the file to the game with a VIEW intent whose minecraft URI carries the
        // absolute path of the downloaded world.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.intent.action.VIEW", intent.action)
        assertEquals("minecraft://?import=$dir/squid-house.mcworld", intent.dataString)
        // With no app for the import, the error toast shows and the app goes on.
        shadowOf(activity.application).checkActivities(true)
        mod.binding.modInstallBtn.performClick()
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileTheServerLacksShowsTheErrorAndBringsTheButtonBack() {
        val (activity, mod) = openMod(102)
        confirm(openSheet(mod), 0)
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error) }
        assertEquals(View.VISIBLE, mod.binding.modInstallBtn.visibility)
        assertEquals(View.GONE, mod.binding.progressCard.visibility)
    }

    @Test
    fun leavingTheModScreenCancelsQueuedDownloads() {
        val (activity, mod) = openMod(101)
        // Hold every download thread so the request stays queued.
        val hold = CountDownLatch(1)
        repeat(3) { ExecutorCore.getInstance().supplier.downloadExecutor.submit { hold.await() } }
        try {
            confirm(openSheet(mod), 1)
            // single() also asserts that confirming registered exactly one request.
            val request = DownloadQueue.getInstance().requests.values.single()
            // This writes a partial file at the request's temp path, so the test can see
            // cancelling delete it.
            val temp = File(StorageUtils.tempPath(request.dirPath, request.fileName)).apply { writeText("part") }
            activity.onBackPressed()
            waitUntil("the list") { activity.currentFragment() is AllModsFragment }
            waitUntil("the temp file removed") { !temp.exists() }
            // 5 is the cancelled status in DownloadRequest's numbering.
            assertEquals(5, request.status)
            assertTrue(request.future.isCancelled)
            assertEquals(null, request.onDownloadListener)
            assertTrue(DownloadQueue.getInstance().requests.isEmpty())
        } finally {
            // The latch is released in finally so the blocked tasks end even when an assertion
            // fails.
            hold.countDown()
        }
        // The cancelled second file must never reach the folder.
        assertFalse(File(dir, "squid-skins.mcpack").exists())
    }
}
