/*
 * Click listener that sends the fragment's activity a back press, as if the user had pressed the
 * system back button.
 */
package app.mods.ui2;

import android.view.View;

import com.velralin.folking.ui.fragments.ModFragment;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(ModFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requireActivity().onBackPressed();
    }

    public final ModFragment fragment;
}
