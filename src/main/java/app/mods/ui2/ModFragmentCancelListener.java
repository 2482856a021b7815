/*
 * Cancelling the dialog this listens on, by back or an outside tap, asks the ad manager to show an
 * open ad for the fragment's activity if allowed.
 */
package app.mods.ui2;

import android.content.DialogInterface;

import app.ads.AdManager;

import com.velralin.folking.ui.fragments.ModFragment;

public final class ModFragmentCancelListener implements DialogInterface.OnCancelListener {
    public ModFragmentCancelListener(ModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AdManager.showOpenAdIfAllowed(fragment.requireActivity());
    }

    public final ModFragment fragment;
}
