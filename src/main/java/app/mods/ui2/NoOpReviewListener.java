package app.mods.ui2;

import com.velralin.folking.ui.fragments.AllModsFragment;

import v4.z_2;

/**
 * Stateless completion listener used where the review launch result needs no handling, so one
 * shared instance is enough.
 */
public final class NoOpReviewListener implements d7.a_2 {
    public static final NoOpReviewListener instance = new NoOpReviewListener();

    @Override
    public final void a(d7.k_2 task) {
        int initialState = AllModsFragment.INITIAL_STATE;
        z_2.f(task, "$noName_0");
    }
}
