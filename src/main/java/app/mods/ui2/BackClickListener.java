package app.mods.ui2;

import android.view.View;

import com.velralin.folking.ui.fragments.ModFragment;

import v4.z_2;

/**
 * Back arrow on the mod screen; it defers to the activity's back handling.
 */
public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(ModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.n_2 host = fragment;
        int initialState = ModFragment.INITIAL_STATE;
        z_2.f(host, "this$0");
        host.c0().onBackPressed();
    }

    public final ModFragment fragment;
}
