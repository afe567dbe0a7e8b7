/*
 * Handles clicks on SearchAlertFragment's watchlist controls, with kind choosing the action. Kinds
 * 0 and 1 open pick-lists: folders from the fragment's adapter, and categories from the saved
 * items. Kind 2 toggles watching the current query. Kind 3 opens folder editing, kind 4 scrolls
 * the watchlist, and kind 5 opens settings or an account prompt. Kinds 6 and 7 set screen states,
 * and the default passes back to the activity. Dialog buttons forward to
 * FolderDialogClickListener, which shares the fragment's watching flag, folderDocument and
 * selected folder.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import dialogs.InstructionsDialogBuilder;
import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import app.auth.TutorialLauncher;
import app.browse.FolderAdapter;
import app.browse.FolderComparators;
import app.listeners.DialogClickHandler;
import app.listeners.MainActivity;
import app.listeners.NoOpClickListener;
import auth.AuthUser;
import android.text.TextUtils;

public final class WatchlistClickListener
implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 7 falls to the default back press.
     */
    public final int kind;
    public final SearchAlertFragment owner;

    public WatchlistClickListener(SearchAlertFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SearchAlertFragment fragment = this.owner;
                int state = SearchAlertFragment.INITIAL_STATE;
                InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(fragment.getContext());
                instructionsDialogBuilder.n(R.string.watchlist_folders);
                // Each tap goes to FolderDialogClickListener with which 2, which resolves the
                // tapped position through the same fragment.adapter.
                instructionsDialogBuilder.l(fragment.adapter, 0, new FolderDialogClickListener(fragment, 2));
                instructionsDialogBuilder.h();
                return;
            }
            case 1: {
                SearchAlertFragment fragment = this.owner;
                List<ChainedAdInfo> list = fragment.viewModel.savedItems.items.d();
                // A null items list shows no dialog at all; an empty list still builds one with no
                // entries.
                if (list != null) {
                    ArrayList folders = new ArrayList<>();
                    HashMap foldersByTitle = new HashMap<>();
                    // Keep only the first folder for each title.
                    for (ChainedAdInfo entry : list) {
                        // Each entry needs a non-null child, since its title is read directly.
                        AdInfo folder = entry.child;
                        if (!foldersByTitle.containsKey(folder.title)) {
                            foldersByTitle.put(folder.title, folder);
                            folders.add(folder);
                        }
                    }
                    // Sorting happens after de-duplication. For example, children titled B, A, B
                    // give [B, A], then [A, B].
                    Collections.sort(folders, FolderComparators.BY_NAME);
                    FolderAdapter folderAdapter = new FolderAdapter(fragment.getContext());
                    folderAdapter.addAll(folders);
                    InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(fragment.getContext());
                    instructionsDialogBuilder.n(R.string.categories);
                    DialogClickHandler dialogClickHandler = new DialogClickHandler(fragment, folderAdapter);
                    // The folder adapter and its DialogClickHandler are set directly on the
                    // builder's params a rather than through builder methods.
                    AlertController.b_2 params = instructionsDialogBuilder.a;
                    params.s = folderAdapter;
                    params.t = dialogClickHandler;
                    params.z = 0;
                    params.y = true;
                    instructionsDialogBuilder.h();
                }
                return;
            }
            case 2: {
                SearchAlertFragment fragment = this.owner;
                // When not watching, an alert document for the current query is created with
                // source "search" and kept in folderDocument. FolderDialogClickListener kind 1
                // later deletes it, and kind 3 here edits it.
                if (!fragment.watching) {
                    fragment.folderDocument = SearchAlertFragment.createSearchAlert(fragment.requireActivity(), fragment.viewModel.savedItems.query.d(), "search");
                    fragment.watching = true;
                    fragment.updateWatchChip(true);
                    // Same API 33 notification permission request as the product watch button.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Context context = fragment.getContext();
                        if (!new androidx.core.app.b_2(context).a()) {
                            fragment.permissionLauncher.a("android.permission.POST_NOTIFICATIONS", null);
                        }
                    }
                } else {
                    // Only the stop-watching button (FolderDialogClickListener kind 1) clears
                    // watching; cancel uses DISMISS and changes nothing.
                    InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(fragment.getContext());
                    instructionsDialogBuilder.n(R.string.stop_watching_question);
                    instructionsDialogBuilder.a.c = R.drawable.ic_waveform_24px;
                    instructionsDialogBuilder.i(R.string.try_alert_options);
                    instructionsDialogBuilder.k(R.string.stop_watching, new FolderDialogClickListener(fragment, 1));
                    instructionsDialogBuilder.j(R.string.cancel, DismissClickListener.DISMISS);
                    instructionsDialogBuilder.h();
                }
                // Advances the tutorial after both the start and the stop-prompt branches.
                TutorialLauncher.nextStep();
                return;
            }
            case 3: {
                SearchAlertFragment fragment = this.owner;
                AdInfo folder = (AdInfo) fragment.viewModel.favorites.selectedFolder.d();
                // folderDocument from this session wins over the selected folder; with neither, no
                // editor opens.
                if (fragment.folderDocument != null) {
                    EditFolderActivity.launchEdit(fragment.requireActivity(), fragment.folderDocument.h());
                } else if (folder != null) {
                    EditFolderActivity.launchEdit(fragment.requireActivity(), (String) folder.key);
                }
                return;
            }
            case 4: {
                Fragment fragment = this.owner;
                int state = SearchAlertFragment.INITIAL_STATE;
                // The scroll happens only when main_content holds a WatchlistFragment.
                Fragment mainFragment = fragment.requireActivity().T().H(R.id.main_content);
                if (mainFragment instanceof WatchlistFragment) {
                    ((WatchlistFragment) mainFragment).scrollToTop();
                }
                return;
            }
            case 5: {
                SearchAlertFragment fragment = this.owner;
                int state = SearchAlertFragment.INITIAL_STATE;
                AuthUser authUser = FirebaseAuth.getInstance().f;
                // A signed-in user with a non-empty X0 value goes straight to settings under
                // MainActivity. Otherwise the accounts dialog appears, and its continue button
                // opens settings through FolderDialogClickListener kind 0.
                if (authUser != null && !TextUtils.isEmpty(authUser.X0())) {
                    if (fragment.requireActivity() instanceof MainActivity) {
                        ((MainActivity) fragment.requireActivity()).settingsStore.open();
                    }
                } else {
                    InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(fragment.getContext());
                    instructionsDialogBuilder.n(R.string.accounts_title);
                    instructionsDialogBuilder.a.c = R.drawable.ic_twotone_account_24px;
                    instructionsDialogBuilder.i(R.string.accounts_subtitle);
                    instructionsDialogBuilder.k(R.string.continue_, new FolderDialogClickListener(fragment, 0));
                    instructionsDialogBuilder.j(R.string.cancel, NoOpClickListener.ZERO_INSTANCE);
                    instructionsDialogBuilder.h();
                }
                return;
            }
            case 6: {
                // States 3 and 4 are the same values ProductClickListener switches between on
                // back.
                this.owner.viewModel.savedItems.screenState.j(3);
                return;
            }
            case 7: {
                this.owner.viewModel.savedItems.screenState.j(4);
                return;
            }
            default: {
                Fragment fragment = this.owner;
                int state = SearchAlertFragment.INITIAL_STATE;
                fragment.requireActivity().onBackPressed();
                return;
            }
        }
    }
}
