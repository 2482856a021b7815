package app.mods.ui2;

import android.content.DialogInterface;

import app.ads.AdManager;

import com.velralin.folking.ui.fragments.ModFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * On dialog cancel, gives an open ad the chance to show, the same as the action buttons do.
 */
public final class ModFragmentCancelListener implements DialogInterface.OnCancelListener {
    public ModFragmentCancelListener(ModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.fragment.app.Fragment host = fragment;
        int initialState = ModFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        AdManager adManager = AdManager.instance;
        AdManager.showOpenAdIfAllowed(host.requireActivity());
    }

    public final ModFragment fragment;
}
