/*
 * Serves a SearchAlertFragment in three roles. As the notification-permission callback it logs an
 * analytics event. As the toolbar menu listener it opens folder creation or a sort-order dialog.
 * As an Observer its branch is chosen by kind: kinds 2 to 7 handle folder, category, progress,
 * query, state and canvas-fragment values, and any other kind treats the value as an avatar
 * drawable. Branches log the value, then change the fragment's views or flags and call its update
 * methods, so the fragment's binding must exist when a value arrives.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.model.AdInfo;
import ads.model.VariantValue;
import app.listeners.ClickHandler;
import app.listeners.ToolbarMenuHelper;
import compat.ColorResolver;
import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;

import java.util.Arrays;
import java.util.List;

public final class WatchlistObserver implements ActivityResultCallback<Boolean>, Toolbar.OnMenuItemClickListener, Observer {

    /**
     * Set once at construction and read only by onChanged; values 0, 1 and anything outside 2 to 7
     * take the avatar branch.
     */
    public final int kind;
    public final SearchAlertFragment fragment;

    /**
     * Any kind value is accepted, and the fragment is stored the same way for every kind.
     */
    public WatchlistObserver(SearchAlertFragment f, int i) {
        kind = i;
        switch (kind) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.fragment = f;
        }
    }

    @Override
    public void onActivityResult(final Boolean result) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment.getContext());
        Bundle bundle = new Bundle();
        // The result is unboxed: true is logged as allowed and false as denied under
        // permission_notifications.
        bundle.putString("response", result ? "allowed" : "denied");
        analytics.logEvent("permission_notifications", bundle);
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 2: {
                AdInfo folder = (AdInfo) o;
                AppLogger.sink.d("onSelectedFolderChanged: %s", folder != null ? folder.title : null);
                // A non-null folder switches the fragment into folder mode. A null folder leaves
                // showFolder unchanged, but the header, list and actions are refreshed either way.
                if (folder != null)
                    fragment.showFolder = true;
                fragment.updateHeader();
                fragment.updateList(false);
                fragment.updateActions();
                break;
            }
            case 3: {
                AdInfo category = (AdInfo) o;
                AppLogger.sink.d("onWatchlistCategoryChanged: %s", category != null ? (String) category.id : "null");
                // Branches on the value read from profile.category, not on the observed value,
                // which is only logged.
                AdInfo current = fragment.viewModel.profile.category.d();
                // The tab bar's watchlist has no sheet to paint.
                View sheet = fragment.requireActivity().findViewById(R.id.bottom_sheet);
                // Without a bottom_sheet view, behavior is null and is passed to the colour
                // listeners as null.
                BottomSheetBehavior behavior = sheet != null ? BottomSheetBehavior.P(sheet) : null;
                int surfaceColor = ColorResolver.getColor(fragment.getContext(), R.color.colorSurface);
                int greyColor = ColorResolver.getColor(fragment.getContext(), R.color.grey_200);
                if (current != null) {
                    // A category present fades the sheet colour from surface to grey_200 over 300
                    // ms; the else branch runs the reverse fade.
                    ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), surfaceColor, greyColor);
                    animator.setDuration(300L);
                    animator.addUpdateListener(new SheetColorListener(fragment, behavior));
                    animator.start();
                    ((MaterialButton) fragment.binding.folderButton).setText(current.title);
                    VariantValue icon = current.icon;
                    // The folder icon is shown only when the category's icon has an int value;
                    // otherwise it is hidden.
                    if (icon != null && icon.getIntValue() != null) {
                        ((AppCompatImageView) fragment.binding.folderIcon).setImageResource(current.icon.getIntValue());
                        ((AppCompatImageView) fragment.binding.folderIcon).setVisibility(View.VISIBLE);
                    } else {
                        ((AppCompatImageView) fragment.binding.folderIcon).setVisibility(View.GONE);
                    }
                    ToolbarMenuHelper.setMenuItemVisible((Toolbar) fragment.binding.toolbar, R.id.create_watchlist, false);
                    ToolbarMenuHelper.setMenuItemVisible((Toolbar) fragment.binding.toolbar, R.id.order_by, false);
                    // The flipper is switched only when it is not already on child 1, so a
                    // repeated category value does not replay the transition.
                    if (((ViewFlipper) fragment.binding.flipper).getDisplayedChild() != 1) {
                        ((ViewFlipper) fragment.binding.flipper).setInAnimation(fragment.getContext(), R.anim.fade_in_move_up);
                        ((ViewFlipper) fragment.binding.flipper).setOutAnimation(fragment.getContext(), R.anim.anim_shrink_fade_out);
                        ((ViewFlipper) fragment.binding.flipper).setDisplayedChild(1);
                    }
                } else {
                    ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), greyColor, surfaceColor);
                    animator.setDuration(300L);
                    animator.addUpdateListener(new SheetColorResetListener(fragment, behavior));
                    animator.start();
                    if (((ViewFlipper) fragment.binding.flipper).getDisplayedChild() != 0) {
                        ((ViewFlipper) fragment.binding.flipper).setInAnimation(fragment.getContext(), R.anim.anim_grow_fade_in);
                        ((ViewFlipper) fragment.binding.flipper).setOutAnimation(fragment.getContext(), R.anim.fade_out_move_down);
                        ((ViewFlipper) fragment.binding.flipper).setDisplayedChild(0);
                    }
                    // The header is refreshed here only when the category was cleared; the list
                    // and actions are refreshed in both cases below.
                    fragment.updateHeader();
                }
                fragment.updateList(false);
                fragment.updateActions();
                break;
            }
            case 4: {
                Integer progress = (Integer) o;
                AppLogger.sink.d("onWatchlistProgressChanged: %d", progress);
                // null hides the bar and resets it to 0. A negative value shows it as
                // indeterminate, hiding it first so the mode change applies. Zero or more shows
                // determinate progress, for example 40 gives setProgress(40, true) on API 24 and
                // above.
                if (progress == null) {
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).hide();
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).setProgress(0);
                } else if (progress.intValue() < 0) {
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).hide();
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).setIndeterminate(true);
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).show();
                } else {
                    // The animated setProgress(int, boolean) overload is available from API 24, so
                    // older versions set the value without animation.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ((LinearProgressIndicator) fragment.binding.progressIndicator).setIndeterminate(false);
                        ((LinearProgressIndicator) fragment.binding.progressIndicator).setProgress(progress.intValue(), true);
                    } else {
                        ((LinearProgressIndicator) fragment.binding.progressIndicator).setIndeterminate(false);
                        ((LinearProgressIndicator) fragment.binding.progressIndicator).setProgress(progress.intValue());
                    }
                    ((LinearProgressIndicator) fragment.binding.progressIndicator).show();
                }
                fragment.updateHeader();
                break;
            }
            case 5: {
                String query = (String) o;
                AppLogger.sink.d("OnWatchlistQueryChanged: %s", query);
                // A non-null query, including an empty one, leaves folder mode, while a null query
                // clears pendingQuery, so at most one of the two ifs runs.
                if (query != null)
                    fragment.showFolder = false;
                if (query == null)
                    fragment.pendingQuery = null;
                fragment.updateHeader();
                fragment.updateList(false);
                fragment.updateActions();
                break;
            }
            case 6: {
                // Unboxed, so the value must be non-null; the state is only logged, and
                // updateContent reads whatever it needs itself.
                int state = (Integer) o;
                AppLogger.sink.d("onWatchlistStateChanged: %d", state);
                fragment.updateContent();
                fragment.updateActions();
                break;
            }
            case 7: {
                Fragment canvas = (Fragment) o;
                // The canvas fragment is only logged; content and actions are refreshed whatever
                // the value.
                AppLogger.sink.d("onCanvasFragmentChanged: %s", canvas != null ? canvas.getClass().getSimpleName() : null);
                fragment.updateContent();
                fragment.updateActions();
                break;
            }
            default: {
                Drawable avatar = (Drawable) o;
                AppLogger.sink.d("viewModel.avatar: onAvatarChanged");
                // A null avatar falls back to the ic_twotone_account_24px drawable, so the button
                // always has an icon.
                if (avatar != null) {
                    ((MaterialButton) fragment.binding.avatarButton).setIcon(avatar);
                } else {
                    ((MaterialButton) fragment.binding.avatarButton)
                            .setIcon(fragment.getResources().getDrawable(R.drawable.ic_twotone_account_24px));
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both item ids are checked independently, and the method returns false in every case.
        if (item.getItemId() == R.id.create_watchlist)
            EditFolderActivity.start(fragment.requireActivity());
        if (item.getItemId() == R.id.order_by) {
            // The order must match the label array below, because the chosen index maps back to
            // these keys. Example: a stored "most_popular" preselects index 3. A null or unknown
            // value gives index 0.
            List<String> orderBy = Arrays.asList("recently_changed", "recently_added", "highest_grade", "most_popular", "product_title");
            String sortBy = fragment.viewModel.savedItems.sortOrder.d();
            int selected = orderBy.indexOf(sortBy != null ? sortBy : "recently_changed");
            if (selected < 0)
                selected = 0;
            new InstructionsDialogBuilder(fragment.getContext())
                    .setTitle(R.string.sort_by)
                    .setIcon(R.drawable.ic_round_sort_24)
                    .setSingleChoiceItems(new String[]{
                            fragment.getString(R.string.recently_changed),
                            fragment.getString(R.string.recently_added),
                            fragment.getString(R.string.highest_grade),
                            fragment.getString(R.string.most_popular),
                            fragment.getString(R.string.product_title)},
                            selected,
                            new ClickHandler(orderBy))
                    .show();
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }
}
