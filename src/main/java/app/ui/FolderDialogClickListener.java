/*
 * Handles dialog buttons and folder-list taps for SearchAlertFragment, with which choosing the
 * behaviour. Which 0 opens the main activity's settings store. Which 1 stops watching the current
 * alert by deleting its Firestore document and resetting the watch chip. Any other value applies
 * the folder at the tapped position n of the fragment's adapter. WatchlistClickListener creates
 * all three: 0 and 1 as dialog buttons, and 2 as the folder-list handler.
 */
package app.ui;

import android.content.DialogInterface;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import app.browse.FolderListAdapter;
import app.listeners.MainActivity;
import ads.model.AdInfo;
import logging.AppLogger;

public final class FolderDialogClickListener
implements DialogInterface.OnClickListener {
    public final int which;
    public final SearchAlertFragment owner;

    public FolderDialogClickListener(SearchAlertFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.which) {
            case 0: {
                SearchAlertFragment fragment = this.owner;
                int state = SearchAlertFragment.INITIAL_STATE;
                // Settings open only under MainActivity; under any other host activity the click
                // does nothing.
                if (fragment.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.requireActivity()).settingsStore.open();
                }
                return;
            }
            case 1: {
                SearchAlertFragment fragment = this.owner;
                AdInfo folder = (AdInfo) fragment.viewModel.favorites.selectedFolder.d();
                try {
                    com.google.firebase.firestore.a_2 folderDocument = fragment.folderDocument;
                    // A folderDocument created in this session takes precedence. Otherwise the
                    // path users/<FirebaseAuth a() value>/folders/<folder key> is built from the
                    // selected folder, and only that path clears the selection afterwards. With
                    // neither, nothing is deleted.
                    if (folderDocument != null) {
                        folderDocument.e();
                    } else if (folder != null) {
                        FirebaseFirestore.d().a("users").n(FirebaseAuth.getInstance().a()).d("folders").n((String) folder.key).e();
                        fragment.viewModel.favorites.selectedFolder.j(null);
                    }
                }
                catch (Exception exception) {
                    AppLogger.INSTANCE.error(exception, "Could not 'unwatch' folder", new Object[0]);
                    Snackbar.j((AppBarLayout) fragment.binding.a, R.string.error_trying_to_delete_this_watchlist, 0).m();
                }
                // Runs even after a failed deletion, so after this button the fragment always
                // shows not-watching.
                fragment.watching = false;
                fragment.updateWatchChip(true);
                return;
            }
            default: {
                SearchAlertFragment fragment = this.owner;
                AdInfo adInfo = fragment.adapter.getItem(n);
                // Sentinels are matched by identity. Show-everything clears the selection, and
                // create-new launches EditFolderActivity without changing the selection.
                if (adInfo == FolderListAdapter.showEverythingItem) {
                    fragment.viewModel.favorites.selectedFolder.j(null);
                } else if (adInfo == FolderListAdapter.createNewFolderItem) {
                    EditFolderActivity.launchNew(fragment.requireActivity());
                } else {
                    fragment.viewModel.favorites.selectedFolder.j(adInfo);
                }
                // The dialog is dismissed after each of the three outcomes.
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
