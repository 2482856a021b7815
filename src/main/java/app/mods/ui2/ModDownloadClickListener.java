package app.mods.ui2;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.RadioGroup;

import app.ads.AdManager;
import app.mods.network.ModStoreListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velralin.folking.data.ModFile;
import com.velralin.folking.data.ModPost;
import com.velralin.folking.ui.fragments.ModFragment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.mods.squid.game.R;

import downloaddialog.ModDownloadDialogBinding;

import v4.z_2;

/**
 * Confirms the file chosen in the download dialog, then prepares a target folder and queues the
 * download.
 */
public final class ModDownloadClickListener implements View.OnClickListener {
    public ModDownloadClickListener(ModDownloadDialogBinding dialogBinding, ModFragment fragment, BottomSheetDialog dialog, ModPost mod) {
        this.dialogBinding = dialogBinding;
        this.fragment = fragment;
        this.dialog = dialog;
        this.mod = mod;
    }

    @Override
    public final void onClick(View view) {
        ModDownloadDialogBinding dialogBinding = this.dialogBinding;
        ModFragment fragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        ModPost mod = this.mod;
        int initialState = ModFragment.INITIAL_STATE;
        z_2.f(dialogBinding, "$dialogBinding");
        z_2.f(fragment, "this$0");
        z_2.f(dialog, "$dialog");
        z_2.f(mod, "$mod");
        // Nothing happens until a radio button is checked.
        if (((RadioGroup) dialogBinding.radioGroup).getCheckedRadioButtonId() != -1) {
            AdManager adManager = AdManager.instance;
            AdManager.showOpenAdIfAllowed(fragment.c0());

            dialog.dismiss();
            // The checked button id is used as the index into the file list, so button ids must be
            // 0-based positions in that list.
            ModFile file = mod.getModFile().getFiles().get(((RadioGroup) dialogBinding.radioGroup).getCheckedRadioButtonId());
            fragment.getBinding().actionsLayout.setVisibility(4);
            fragment.getBinding().progressLayout.setVisibility(0);
            fragment.getBinding().progressText.setText(fragment.B(R.string.progress_download));
            String dir = "";
            boolean allDeleted;
            // On API 30 and above, files go to a "squidmod" folder under public Downloads, which
            // is emptied on each download. Older versions use the app's own external Downloads
            // folder.
            if (Build.VERSION.SDK_INT >= 30) {
                File mme = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir = mme.getPath();
                if (Build.VERSION.SDK_INT >= 30) {
                    File dirf = new File(dir, "squidmod");
                    if (dirf.exists()) {
                        // Delete the folder's contents bottom-up (result ignored), then recreate it
                        allDeleted = true;
                        p8.a_2 walk = new p8.a_2(dirf, p8.b_2.BOTTOM_UP);
                        i8.a_2 iterator = walk.new b_2();
                        while (iterator.hasNext()) {
                            File file2 = (File) iterator.next();
                            // The bottom-up walk deletes files before their parent folders, and
                            // the folder itself last.
                            allDeleted = (file2.delete() || !file2.exists()) && allDeleted;
                        }
                        // The walk also deletes dirf, so it is created again here.
                        dirf.mkdir();
                    } else {
                        dirf.mkdir();
                    }
                    dir = dirf.getPath();

                    try {
                        // .nomedia stops the media scanner from indexing the downloaded files.
                        new File(dirf, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }
                }
            } else {
                File mme = fragment.c0().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when external storage is not available, and
                // this check throws in that case.
                z_2.d(mme);
                dir = mme.getPath();
            }
            z_2.e(dir, "dir");
            g2.e_2 builder = new g2.e_2(file.getUrl(), dir, file.getName());
            g2.a_2 request = new g2.a_2(builder);
            request.m = DownloadStateListener.instance;
            request.n = DownloadStateListener.instance;
            request.k = new ModStoreListener(fragment);
            request.l = new ModUnpackCallback(fragment, file, dir);

            MessageDigest md;
            byte[] bytes;
            // The request id is derived from the URL, dir and name, so the same file and
            // destination always map to the same id.
            String urlString = android.support.v4.media.a_2.a(request.a).append(File.separator).append(request.b).append(File.separator).append(request.c).toString();
            try {
                md = MessageDigest.getInstance("MD5");
                bytes = md.digest(urlString.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e2) {
                throw new RuntimeException("UnsupportedEncodingException", e2);
            }
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking gives the unsigned byte value. Values below 16 get a leading zero, so
                // 0x0A becomes "0a" and the hex string always has 32 characters.
                int i = b & 0xFF;
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            urlString = sb.toString();
            // Only the String hashCode of the hex text is kept, so two different requests could
            // still get the same id.
            request.o = urlString.hashCode();

            e2.b_2 queue = e2.b_2.a();
            // A request with the same id replaces the earlier entry in the queue map.
            queue.a.put(request.o, request);
            request.p = 1;

            // The sequence number follows submission order.
            request.d = queue.b.incrementAndGet();
            request.e = ((a2.b_2) a2.a_2.a().a).a.submit(new e2.c_2(request));
        }
    }

    public final ModDownloadDialogBinding dialogBinding;
    public final ModFragment fragment;
    public final BottomSheetDialog dialog;
    public final ModPost mod;

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
