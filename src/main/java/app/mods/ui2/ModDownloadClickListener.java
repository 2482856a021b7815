/*
 * Starts a download of the mod file chosen in a bottom-sheet dialog. It picks a target directory
 * by Android version and builds a request whose listeners report progress to the fragment and
 * unpack the file when done. The request gets an id derived from its URL, directory and name, is
 * registered in the shared download queue and is submitted to the download executor.
 */
package app.mods.ui2;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.ads.AdManager;
import app.filewalk.FileTreeWalk;
import app.filewalk.FileWalkDirection;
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
import java.util.Iterator;
import java.util.Objects;

import ru.mods.squid.game.R;

import downloaddialog.ModDownloadDialogBinding;
import downloader.DownloadQueue;
import downloader.DownloadRequest;
import downloader.DownloadRequestBuilder;
import downloader.DownloadTask;
import executors.ExecutorCore;

public final class ModDownloadClickListener implements View.OnClickListener {
    public ModDownloadClickListener(ModDownloadDialogBinding dialogBinding, ModFragment fragment, BottomSheetDialog dialog, ModPost mod) {
        this.dialogBinding = dialogBinding;
        this.fragment = fragment;
        this.dialog = dialog;
        this.mod = mod;
    }

    @Override
    public final void onClick(View view) {
        // RadioGroup reports -1 when no button is checked, and then the click does nothing.
        if (dialogBinding.radioGroup.getCheckedRadioButtonId() != -1) {
            AdManager.showOpenAdIfAllowed(fragment.requireActivity());

            dialog.dismiss();
            // The checked button's id is used directly as an index, so button ids must match
            // positions in the mod's file list.
            ModFile file = mod.getModFile().getFiles().get(dialogBinding.radioGroup.getCheckedRadioButtonId());
            fragment.getBinding().actionsLayout.setVisibility(View.INVISIBLE);
            fragment.getBinding().progressLayout.setVisibility(View.VISIBLE);
            fragment.getBinding().progressText.setText(fragment.getString(R.string.progress_download));
            String dir = "";
            boolean allDeleted;
            // On Android 11 and later files go to a squidmod folder in public Downloads; older
            // versions use the app's own external Downloads folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir = downloads.getPath();
                File modDir = new File(dir, "squidmod");
                if (modDir.exists()) {
                    // Delete the folder's contents bottom-up (result ignored), then recreate it
                    allDeleted = true;
                    // Bottom-up order yields each directory after its contents, so it is already
                    // empty when its turn comes.
                    FileTreeWalk walk = new FileTreeWalk(modDir, FileWalkDirection.BOTTOM_UP);
                    Iterator<File> iterator = walk.iterator();
                    while (iterator.hasNext()) {
                        File entry = iterator.next();
                        // An entry counts as removed if delete succeeded or it no longer exists.
                        allDeleted = (entry.delete() || !entry.exists()) && allDeleted;
                    }
                    // The walk also deletes modDir, so it is created again here.
                    modDir.mkdir();
                } else {
                    modDir.mkdir();
                }
                dir = modDir.getPath();

                try {
                    // An empty .nomedia file keeps the media scanner from indexing the folder;
                    // createNewFile just returns false if it already exists.
                    new File(modDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            } else {
                File downloads = fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when shared storage is unavailable, and this
                // turns that into an immediate NullPointerException.
                Objects.requireNonNull(downloads);
                dir = downloads.getPath();
            }
            // dir must already be the final folder here, since the unpack callback receives the
            // same path.
            DownloadRequestBuilder builder = new DownloadRequestBuilder(file.getUrl(), dir, file.getName());
            DownloadRequest request = new DownloadRequest(builder);
            request.onStartOrResumeListener = DownloadStateListener.instance;
            request.onPauseListener = DownloadStateListener.instance;
            request.onProgressListener = new ModStoreListener(fragment);
            request.onDownloadListener = new ModUnpackCallback(fragment, file, dir);

            MessageDigest md;
            byte[] bytes;
            // The id key joins URL, directory and file name with the path separator, so the same
            // file sent to the same place always gives the same id.
            String urlString = new StringBuilder(request.url).append(File.separator).append(request.dirPath).append(File.separator).append(request.fileName).toString();
            try {
                md = MessageDigest.getInstance("MD5");
                bytes = md.digest(urlString.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e2) {
                throw new RuntimeException("UnsupportedEncodingException", e2);
            }
            // Hex-encodes the 16-byte digest into 32 characters, padding values under 16 with a
            // zero so that byte 0x0a becomes 0a rather than a.
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int i = b & 0xFF;
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            urlString = sb.toString();
            // Hashing the 32-character hex text folds the digest into the int id that keys the
            // queue.
            request.downloadId = urlString.hashCode();

            DownloadQueue queue = DownloadQueue.getInstance();
            queue.requests.put(request.downloadId, request);
            request.status = 1;

            // Takes the next value of the queue's shared counter, so each submitted request gets a
            // later number than the one before it.
            request.sequenceNumber = queue.sequence.incrementAndGet();
            request.future = ExecutorCore.getInstance().supplier.downloadExecutor.submit(new DownloadTask(request));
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
