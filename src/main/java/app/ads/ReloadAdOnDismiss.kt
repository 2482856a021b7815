/*
 * A callback that, when the previous ad reports it was not shown, tries an interstitial and falls
 * back to StartApp.
 */
package app.ads

import android.app.Activity

class ReloadAdOnDismiss(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        if (!adShown) AdManager.showInterstitial(activity) {
            if (!it) AdManager.showStartAppAd(activity);
        }
    }
}
