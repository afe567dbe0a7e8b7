/*
 * Header for the saved-items screens, kept in step with the shared ComparisonViewModel. It shows a
 * title from the search query, the selected favorite or a default, plus a watch chip, a
 * folder-count badge and a flipper page. bindViews must run first, since every update method reads
 * the viewModel and binding it sets. It wires the buttons to WatchlistClickListener kinds 0 to 8
 * and hands WatchlistObserver kinds 2 to 8 to the view model's values. A WatchlistFragment inside
 * a TabbedActivity treats the search query as absent in every update. The static createSearchAlert
 * builds a search folder's fields, passes them to l() and returns that reference.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.models.Folder;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialogs.InstructionsDialogBuilder;
import analytics.AnalyticsTracker;
import app.auth.DeeplinkUtils;
import app.auth.DripCampaigns;
import app.auth.ViewUtils;
import app.browse.FolderListAdapter;
import app.listeners.DialogClickListener;
import app.listeners.FirestoreCollections;
import app.listeners.MainActivity;
import app.listeners.NoOpDialogListener;
import app.listeners.ToolbarMenuHelper;
import app.viewmodel.ComparisonViewModel;
import ads.model.AdInfo;
import contracts.RequestPermissionContract;
import firestore.FieldValues;
import firestore.FirestoreSetOptions;

public class SearchAlertFragment extends Fragment {

    public static final int DEFAULT_SORT_ORDER;
    public FolderListAdapter adapter;
    public ComparisonViewModel viewModel;
    /**
     * Set by updateWatchChip to the folder whose include matches the search; left as it was when
     * none matches.
     */
    public com.google.firebase.firestore.a_2 folderDocument;
    /**
     * Starts true. updateWatchChip recomputes it for a search (true only when a search folder
     * matches the query); stopping to watch clears it.
     */
    public boolean watching = true;

    public d5_2 binding;
    /** True while a folder, rather than a search, is being shown. */
    public boolean showFolder = false;
    /** A search query waiting to be applied; a cleared search clears it. */
    public String pendingQuery;

    static {
        DEFAULT_SORT_ORDER = 0;
    }
    /** DEFAULT_SORT_ORDER under the name the header listeners read it (as a marker only). */
    public static final int INITIAL_STATE = DEFAULT_SORT_ORDER;

    /**
     * Returns null, passing nothing to Firestore, when no user is signed in. Otherwise the fields
     * describe a search folder whose include is the given name, with exclude empty, quality 0.6,
     * push and email alerts on, sortOrder DEFAULT_SORT_ORDER and origin set to tag.
     */
    public static com.google.firebase.firestore.a_2 createSearchAlert(Activity activity, String name, String tag) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        final String userId = auth.a();

        if (userId == null) {
            return null;
        }

        com.google.firebase.firestore.a_2 collection;

        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("type", "search");
        fields.put("sortOrder", DEFAULT_SORT_ORDER);
        fields.put("timeUpdated", FieldValues.SERVER_TIMESTAMP);
        Map<String, Object> alerts = new HashMap<>();
        // alerts goes into fields before its entries are added; the map is held by reference, so
        // the later push and email entries are still part of fields.
        fields.put("alerts", alerts);
        alerts.put("push", true);
        alerts.put("email", true);
        fields.put("include", name);
        fields.put("exclude", "");
        fields.put("quality", 0.6);
        fields.put("origin", tag);

        // Only a MainActivity gets feedback, and it comes before l() is called, so it does not
        // depend on l() or b. A dialog asking to create an account appears when auth.f.X0() is
        // null or empty; otherwise a snackbar appears on home_layout.
        if (activity instanceof MainActivity) {

            String email = auth.f.X0();
            if (TextUtils.isEmpty(email)) {
                InstructionsDialogBuilder builder = new InstructionsDialogBuilder(activity);
                builder.setTitle(R.string.watching_enabled);
                builder.params.iconId = (R.drawable.ic_waveform_24px);
                builder.setMessage(R.string.create_account_because_watching);
                // This DialogClickListener comes from app.listeners and takes the activity and 1;
                // it is not the app.ui class of the same name.
                builder.setPositiveButton(R.string.email_me, new DialogClickListener(activity, 1));
                builder.setNegativeButton(R.string.no_thanks, NoOpDialogListener.SECOND);
                builder.show();
            } else {
                Snackbar.j(activity.findViewById(R.id.home_layout),
                        R.string.now_watching_for_deals,
                        Snackbar.LENGTH_LONG).m();
            }

        }

        // collection is what m() returns on the chain built from users, userId and folders. l() is
        // then called on it with the fields, and b() receives the activity and a SilentSignInTask.
        collection = FirebaseFirestore.d()
                .a("users")
                .n(userId)
                .d("folders")
                .m();

        collection.l(fields, FirestoreSetOptions.DEFAULT)
                .b(activity, new SilentSignInTask(activity, 0));

        // Analytics track!
        new AnalyticsTracker(activity).logCreateFolder(2, name, tag);

        // Like the analytics call above, marking search-alerts completed happens right after l()
        // is called, without waiting on b's callback.
        DripCampaigns.markCompleted(activity, "search-alerts");

        // Callers get the same reference l() was called on, not anything from b's callback.
        return collection;
    }

    /**
     * registerForActivityResult runs during field initialization, which AndroidX requires to
     * happen before the fragment is created. Calling it later, for example from a click, throws
     * IllegalStateException.
     */
    public androidx.activity.result.c_2<String> permissionLauncher = registerForActivityResult(
            new RequestPermissionContract(), new WatchlistObserver(this, 0));

    /**
     * viewModel and binding are assigned before anything else, because the adapter,
     * updateWatchChip and updateHeader below all read them. The view model comes from d0_2 built
     * on the host activity. f and j are hidden after those two updates run, so they start hidden
     * whatever the updates set.
     */
    public void bindViews(d5_2 viewBinding) {
        viewModel = new androidx.lifecycle.d0_2(requireActivity())
                .a(ComparisonViewModel.class);
        binding = viewBinding;

        adapter = new FolderListAdapter(requireActivity(), viewModel.favorites.folders);

        ((MaterialButton) binding.h).setOnClickListener(new WatchlistClickListener(this, 0));
        ((MaterialButton) binding.p).setOnClickListener(new WatchlistClickListener(this, 1));
        ((Chip) binding.o).setOnClickListener(new WatchlistClickListener(this, 2));

        // Passing false runs the folder match once, so the chip's first state reflects the current
        // search.
        updateWatchChip(false);
        updateHeader();

        ((Toolbar) binding.l).setOnMenuItemClickListener(new WatchlistObserver(this, 1));

        ((MaterialButton) binding.j).setOnClickListener(new WatchlistClickListener(this, 3));

        ((AppCompatImageView) binding.f).setVisibility(View.GONE);
        ((MaterialButton) binding.j).setVisibility(View.GONE);

        ((Toolbar) binding.l).setOnClickListener(new WatchlistClickListener(this, 4));
        ((MaterialButton) binding.b).setOnClickListener(new WatchlistClickListener(this, 5));
        ((MaterialButton) binding.n).setOnClickListener(new WatchlistClickListener(this, 6));
        // When DeeplinkUtils.isDeepLinkOrCompare holds for the activity, button d gets the
        // expand-more icon and listener kind 7; otherwise it gets kind 8 and keeps its icon.
        if (DeeplinkUtils.isDeepLinkOrCompare(requireActivity())) {
            ((MaterialButton) binding.d).setIconResource(R.drawable.ic_expand_more_24px);
            ((MaterialButton) binding.d).setOnClickListener(new WatchlistClickListener(this, 7));
        } else {
            ((MaterialButton) binding.d).setOnClickListener(new WatchlistClickListener(this, 8));
        }

        // Every observer receives getViewLifecycleOwner(), which throws IllegalStateException
        // while the fragment has no view, so bindViews must be called after the view is created.
        viewModel.favorites.selected.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 2));

        viewModel.profile.selected.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 3));

        viewModel.savedItems.loadingState.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 4));
        viewModel.savedItems.searchQuery.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 5));
        viewModel.savedItems.viewMode.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 6));

        viewModel.navigation.current.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 7));

        viewModel.image.e(getViewLifecycleOwner(),
                new WatchlistObserver(this, 8));

    }

    /**
     * Handles two cases: a web view page in view mode 4, or anything else. The first makes j
     * INVISIBLE, keeping its space, and in light mode paints the toolbar, bottom sheet and
     * navigation bar grey_200. The second shows j only when a favorite is selected, and in light
     * mode uses colorSurface with a transparent navigation bar. In dark mode only j changes.
     * bottom_sheet is looked up without a check, so callers go through updateActions.
     */
    public final void updateNavigationStyle() {
        boolean shouldHideButtons = viewModel.savedItems.viewMode.d() == 4;

        int visibility = View.GONE;
        boolean onWebview = viewModel.navigation.current.d() instanceof WebViewFragment;
        AdInfo favorite = viewModel.favorites.selected.d();
        if (onWebview && shouldHideButtons) {
            ((MaterialButton) binding.j).setVisibility(View.INVISIBLE);
            if (!ViewUtils.isDarkMode(getContext())) {
                ((Toolbar) binding.l).setBackgroundResource(R.color.grey_200);

                BottomSheetBehavior behavior = BottomSheetBehavior.P(
                        requireActivity().findViewById(R.id.bottom_sheet));
                behavior.setSheetColorResource(R.color.grey_200);
                // setNavigationBarColor exists from API 21, hence the LOLLIPOP check on both
                // paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_200));
                }
            }
        } else {
            if (favorite != null) {
                visibility = View.VISIBLE;
            }
            ((MaterialButton) binding.j).setVisibility(visibility);
            if (!ViewUtils.isDarkMode(getContext())) {
                ((Toolbar) binding.l).setBackgroundResource(R.color.colorSurface);

                BottomSheetBehavior behavior = BottomSheetBehavior.P(
                        requireActivity().findViewById(R.id.bottom_sheet));
                behavior.setSheetColorResource(R.color.colorSurface);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
                }

            }
        }
    }

    /**
     * Picks the title by priority: a search query first, then the selected favorite, then an
     * app-wide default with a folder-count badge. The first two hide create_watchlist, order_by
     * and the badge. The default shows both menu items and hides f and j. Whatever text ends up on
     * h is passed last to savedItems.title.
     */
    public final void updateHeader() {
        int favoritesCount = 0;

        AdInfo favorite = viewModel.favorites.selected.d();
        String searchName = viewModel.savedItems.searchQuery.d();

        // A WatchlistFragment inside a TabbedActivity never shows the search as its title and
        // falls through to the favorite or the default.
        if (this instanceof WatchlistFragment && requireActivity() instanceof TabbedActivity) {
            searchName = null;
        }

        if (searchName != null) {

            ((AppCompatImageView) binding.f).setImageResource(R.drawable.ic_folder_search_24px);
            ((AppCompatImageView) binding.f).setVisibility(View.VISIBLE);

            ((MaterialButton) binding.h).setText(searchName);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.create_watchlist, false);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.order_by, false);

            ((MaterialTextView) binding.r).setVisibility(View.GONE);

        } else if (favorite != null) {

            // The folder icon is shown only when the favorite's image yields a non-null int;
            // otherwise f is hidden.
            if (favorite.image != null && favorite.image.getIntValue() != null) {
                ((AppCompatImageView) binding.f).setImageResource(favorite.image.getIntValue());
                ((AppCompatImageView) binding.f).setVisibility(View.VISIBLE);
            } else {
                ((AppCompatImageView) binding.f).setVisibility(View.GONE);
            }

            ((MaterialButton) binding.h).setText(favorite.title);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.create_watchlist, false);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.order_by, false);

            ((MaterialTextView) binding.r).setVisibility(View.GONE);

        } else {


            // Three package names map to a title. Any other package keeps h's previous text, which
            // is still passed to title at the end.
            switch (getActivity().getPackageName()) {
                case "com.tordera.watchlist":
                case "com.zalvaza.tordera":
                    ((MaterialButton) binding.h).setText(R.string.watchlists);
                    break;
                case "com.zalvaza.qrcodereader":
                    ((MaterialButton) binding.h).setText(R.string.my_barcodes);
                    break;
            }

            // With folders null or empty the count stays 0 and the badge is hidden; with 3 folders
            // the badge reads 3.
            if (viewModel.favorites.folders.d() != null) {
                favoritesCount = viewModel.favorites.folders.d().size();
            }

            if (favoritesCount > 0) {
                ((MaterialTextView) binding.r).setText(String.format("%d", favoritesCount));
                ((MaterialTextView) binding.r).setVisibility(View.VISIBLE);
            } else {
                ((MaterialTextView) binding.r).setVisibility(View.GONE);
            }

            ((AppCompatImageView) binding.f).setVisibility(View.GONE);
            ((MaterialButton) binding.j).setVisibility(View.GONE);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.create_watchlist, true);

            ToolbarMenuHelper.setMenuItemVisible(
                    (Toolbar) binding.l, R.id.order_by, true);

        }
        viewModel.savedItems.title.j(((MaterialButton) binding.h).getText().toString());
    }

    /**
     * Chooses page 2 when a web view page is in view mode 4, page 1 when a favorite, search or
     * profile is selected, and page 0 otherwise. The web view case wins even with a selection. A
     * move to a higher page uses the forward spin animations and a move to a lower page the
     * reverse: 0 to 1 plays forward, 2 to 1 plays in reverse. When the page is unchanged, neither
     * the animations nor the child are touched.
     */
    public final void updateViewFlipper() {
        AdInfo favorite = viewModel.favorites.selected.d();
        Boolean favoriteSelected = favorite != null;

        Boolean profileSelected = viewModel.profile.selected.d() != null;
        Boolean searchSelected = viewModel.savedItems.searchQuery.d() != null;

        Boolean webviewVisible = viewModel.navigation.current.d() instanceof WebViewFragment;
        Boolean barcodeVisible = viewModel.savedItems.viewMode.d() == 4;

        int currentPageOffset = ((ViewFlipper) binding.i).getDisplayedChild();
        int pageOffset = 0;

        if (this instanceof WatchlistFragment && requireActivity() instanceof TabbedActivity) {
            searchSelected = false;
        }

        if (webviewVisible && barcodeVisible) {
            pageOffset = 2;
        } else if (favoriteSelected || searchSelected || profileSelected) {
            pageOffset = 1;
        }

        if (pageOffset < currentPageOffset) {
            ((ViewFlipper) binding.i).setInAnimation(
                    getContext(), R.anim.anim_spin_fade_in_reverse);
            ((ViewFlipper) binding.i).setOutAnimation(
                    getContext(), R.anim.anim_spin_fade_out_reverse);
        } else if (pageOffset > currentPageOffset) {
            ((ViewFlipper) binding.i).setInAnimation(
                    getContext(), R.anim.anim_spin_fade_in);
            ((ViewFlipper) binding.i).setOutAnimation(
                    getContext(), R.anim.anim_spin_fade_out);
        }

        if (currentPageOffset != pageOffset) {
            ((ViewFlipper) binding.i).setDisplayedChild(pageOffset);
        }

    }

    /**
     * Returns at once when no user is signed in, leaving the chip and watching untouched. With
     * newCheckValue true the folder match is skipped, so the chip is restyled from whatever
     * watching already holds.
     */
    public final void updateWatchChip(boolean newCheckValue) {
        final String userId = FirebaseAuth.getInstance().a();

        if (userId == null) {
            return;
        }

        AdInfo favorite = viewModel.favorites.selected.d();
        AdInfo category = viewModel.profile.selected.d();
        String searchName = viewModel.savedItems.searchQuery.d();

        if (this instanceof WatchlistFragment && requireActivity() instanceof TabbedActivity) {
            searchName = null;
        }

        if (!newCheckValue) {

            List<AdInfo> userFolders = viewModel.favorites.folders.d();
            // With no search or no folder list, watching keeps its previous value rather than
            // being reset.
            if (!(searchName == null || userFolders == null)) {
                // Not watching unless a folder matches. The first Folder whose include equals the
                // query, ignoring case, wins. Items whose content is not a Folder are skipped.
                watching = false;
                for (AdInfo folderItem : userFolders) {
                    if (folderItem.tag instanceof Folder) {
                        Folder folder = (Folder) folderItem.tag;
                        // For example, a search for "shoes" matches a folder whose include is
                        // "SHOES". folderDocument is then built from users, the user id, folders
                        // and that folder's documentId.
                        if (searchName.equalsIgnoreCase(folder.getInclude())) {

                            folderDocument = FirestoreCollections.collectionRef(
                                    "users",
                                    userId,
                                    "folders")
                                    .n(folder.documentId);

                            watching = true;
                            break;

                        }
                    }
                }
            }

        }

        // With no favorite, search or category, the chip and j are both hidden, whatever watching
        // holds.
        if (favorite == null && searchName == null && category == null) {

            ((Chip) binding.o).setVisibility(View.GONE);
            ((MaterialButton) binding.j).setVisibility(View.GONE);

        } else {

            // The checked style fills the chip with the primary color and shows j; the unchecked
            // style shows the chip icon on a surface background and hides j.
            if (watching) {
                ((Chip) binding.o).setChecked(true);
                ((Chip) binding.o).setText(R.string.watching);
                ((Chip) binding.o).setTextColor(getResources().getColor(R.color.colorSurface));
                ((Chip) binding.o).setChipBackgroundColorResource(R.color.tordera_primary);
                ((Chip) binding.o).setChipIconVisible(false);
                ((Chip) binding.o).setVisibility(View.VISIBLE);

                ((MaterialButton) binding.j).setVisibility(View.VISIBLE);
            } else {
                ((Chip) binding.o).setChecked(false);
                ((Chip) binding.o).setText(R.string.watch);
                ((Chip) binding.o).setTextColor(getResources().getColor(R.color.tordera_primary));
                ((Chip) binding.o).setChipBackgroundColorResource(R.color.colorSurface);
                ((Chip) binding.o).setChipIconVisible(true);
                ((Chip) binding.o).setVisibility(View.VISIBLE);

                ((MaterialButton) binding.j).setVisibility(View.GONE);
            }

            // These per-key overrides run after the styling above, so they take precedence:
            // pricedrops and created hide both the chip and j, while scans hides only the chip.
            // favorite.key must not be null, or equals throws.
            if (favorite != null) {
                if (favorite.key.equals("pricedrops")) {
                    ((Chip) binding.o).setVisibility(View.GONE);
                    ((MaterialButton) binding.j).setVisibility(View.GONE);
                }

                if (favorite.key.equals("scans")) {
                    ((Chip) binding.o).setVisibility(View.GONE);
                }

                if (favorite.key.equals("created")) {
                    ((MaterialButton) binding.j).setVisibility(View.GONE);
                    ((Chip) binding.o).setVisibility(View.GONE);
                }
            }

            // A category keyed categories hides both as well; category.key must not be null
            // either.
            if (category != null) {
                if (category.key.equals("categories")) {
                    ((Chip) binding.o).setVisibility(View.GONE);
                    ((MaterialButton) binding.j).setVisibility(View.GONE);
                }
            }
        }

    }

    /** The list changed (folder, category or query): re-check the watch chip and the page shown. */
    public final void updateList(boolean newCheckValue) {
        updateWatchChip(newCheckValue);
        updateViewFlipper();
    }

    /**
     * The toolbar actions follow the current selection and screen. Their style goes with the
     * bottom sheet's, so only where there is one (not in the tab bar's search tab).
     */
    public final void updateActions() {
        if (requireActivity().findViewById(R.id.bottom_sheet) != null) {
            updateNavigationStyle();
        }
    }

    /** The content under the header changed (view mode or canvas): show the matching page. */
    public final void updateContent() {
        updateViewFlipper();
    }

}
