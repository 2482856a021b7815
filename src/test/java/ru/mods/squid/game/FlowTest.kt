package ru.mods.squid.game

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.mods.network.ModStore
import com.velralin.folking.ui.MainActivity
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.ModFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.RadioGroup
import android.widget.Button
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowTest {
    @Test
    fun flow() {
        val controller = launchApp()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        try { waitUntil("list") { current() is AllModsFragment && ModStore.modList.value != null } } finally { println("cur=" + current() + " dest=" + host.navController.currentDestination + " list=" + ModStore.modList.value?.size) }
        val all = current() as AllModsFragment
        println("best count " + all.binding.bestRecycler.adapter?.itemCount + " popular " + all.binding.mostPopularRecycler.adapter?.itemCount)
        all.binding.bestRecycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        all.binding.bestRecycler.layout(0,0,1000,1000)
        println("children " + all.binding.bestRecycler.childCount)
        val card = all.binding.bestRecycler.getChildAt(0)
        card.performClick()
        waitUntil("mod") { current() is ModFragment }
        val mod = current() as ModFragment
        println("title " + mod.binding.modTitle.text + " / " + mod.binding.modPlayers.text + " / " + mod.binding.modDescription.text)
        mod.binding.modInstallBtn.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        println("choices " + group.childCount)
        group.check(0)
        dialog.findViewById<Button>(R.id.downloadBtn).performClick()
        waitUntil("unpack") { mod.binding.modInstallBtn.text == "Unpack" || ShadowToast.getTextOfLatestToast() != null }
        println("toast " + ShadowToast.getTextOfLatestToast() + " btn " + mod.binding.modInstallBtn.text)
        mod.binding.modInstallBtn.performClick()
        waitUntil("install") { mod.binding.modInstallBtn.text == "Install" && mod.binding.modInstallBtn.visibility == View.VISIBLE }
        mod.binding.modInstallBtn.performClick()
        waitUntil("open") { mod.binding.modInstallBtn.text == "Open" && mod.binding.modInstallBtn.visibility == View.VISIBLE }
        mod.binding.modInstallBtn.performClick()
        println("intent " + shadowOf(activity).nextStartedActivity)
        println("desc " + mod.binding.modDescription.text)
    }
}
