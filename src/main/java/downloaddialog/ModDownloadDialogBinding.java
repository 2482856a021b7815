package downloaddialog;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;

/** View binding of layout bottom_dialog_download: its root and the views with ids that the code reads. */
public final class ModDownloadDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Its RadioButtons are added in code, each with its file's index as its id.
     */
    public final RadioGroup radioGroup;
    public final Button downloadBtn;

    /**
     * The arguments must be views of one inflated bottom_dialog_download.
     */
    public ModDownloadDialogBinding(LinearLayout rootView, RadioGroup radioGroup, Button downloadBtn) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.downloadBtn = downloadBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
