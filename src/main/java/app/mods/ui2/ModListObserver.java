/*
 * Observer that binds each emitted mod list to one of the screen's two recyclers, chosen by mode;
 * every emission installs a fresh adapter, replacing the previous one.
 */
package app.mods.ui2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.mods.ui.BestModsAdapter;
import app.mods.ui.MostPopularAdapter;

import com.velralin.folking.data.ModList;
import com.velralin.folking.ui.fragments.AllModsFragment;

import java.util.List;

public final class ModListObserver implements Observer {
    /**
     * Mode 0 expects a List for the most-popular row; any other value expects a ModList for the
     * best row, and a mismatch fails the cast.
     */
    public final int mode;

    public final AllModsFragment fragment;

    public ModListObserver(AllModsFragment allModsFragment, int mode) {
        this.mode = mode;
        this.fragment = allModsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                List list = (List) obj;
                RecyclerView recyclerView = fragment.getBinding().mostPopularRecycler;
                recyclerView.setAdapter(new MostPopularAdapter(list, new AllModsModHandler(fragment)));
                break;
            }
            default: {
                ModList list = (ModList) obj;
                RecyclerView recyclerView = fragment.getBinding().bestRecycler;
                recyclerView.setAdapter(new BestModsAdapter(list, new AllModsSelectHandler(fragment)));
                break;
            }
        }
    }
}
