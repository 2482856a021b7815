package app.mods.ui2;

import android.content.DialogInterface;

import app.ads.AdManager;

import com.velralin.folking.ui.fragments.ModFragment;

import v4.z_2;

/**
 * On dialog cancel, gives an open ad the chance to show, the same as the action buttons do.
 */
public final class ModFragmentCancelListener implements DialogInterface.OnCancelListener {
    public ModFragmentCancelListener(ModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.fragment.app.n_2 host = fragment;
        int initialState = ModFragment.INITIAL_STATE;
        z_2.f(host, "this$0");
        AdManager adManager = AdManager.instance;
        AdManager.showOpenAdIfAllowed(host.c0());
    }

    public final ModFragment fragment;
}
