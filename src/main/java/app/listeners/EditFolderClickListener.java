/*
 * Handles clicks in the folder editor, with the kind given at construction picking the action.
 * Kind 0 closes the screen, 1 opens the minimum-rating chooser, 2 flips the notify toggle and
 * refreshes, 3 and 4 flip the price and stock toggles, and any other kind reveals the content,
 * footer and results views. The rating chooser hands its label array to a DialogClickHandler2,
 * which writes the picked threshold back to activity.minRating.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import dialogs.InstructionsDialogBuilder;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.HomeActivity;

public final class EditFolderClickListener implements View.OnClickListener {

    public final int kind;
    public final EditFolderActivity activity;

    public EditFolderClickListener(EditFolderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EditFolderActivity activity = this.activity;
                // When this activity is the root of its task, open the home screen before closing it.
                if (activity.isTaskRoot()) {
                    Intent homeIntent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(homeIntent);
                }

                activity.finish();
                break;
            }

            case 1: {
                EditFolderActivity activity = this.activity;
                // Labels run from highest to lowest threshold; DialogClickHandler2 maps positions
                // in this same order, so both lists must change together.
                CharSequence[] ratingValues = {
                        activity.formatRating(0.8),
                        activity.formatRating(0.6),
                        activity.formatRating(0.4),
                        activity.formatRating(0.2),
                        activity.formatRating(0.0)
                };

                double rating;
                // With no rating set, 0.0 is used, which preselects the last entry.
                if (activity.minRating != null) {
                    rating = activity.minRating;
                } else {
                    rating = 0.0;
                }

                int initialSelection;
                // Picks the highest step the rating reaches, so values between steps round down:
                // 0.5 gives index 2 (0.4) and 0.85 gives index 0 (0.8).
                if (rating >= 0.8) {
                    initialSelection = 0;
                } else if (rating >= 0.6) {
                    initialSelection = 1;
                } else if (rating >= 0.4) {
                    initialSelection = 2;
                } else if (rating >= 0.2) {
                    initialSelection = 3;
                } else {
                    initialSelection = 4;
                }

                DialogClickHandler2 dialogClickListener2 = new DialogClickHandler2(activity, ratingValues);
                InstructionsDialogBuilder dialogBuilder = new InstructionsDialogBuilder(activity);
                dialogBuilder.setTitle(R.string.minimum_rating);
                dialogBuilder.setSingleChoiceItems(ratingValues, initialSelection, dialogClickListener2);
                dialogBuilder.show();
                break;
            }

            case 2: {
                EditFolderActivity activity = this.activity;
                // refreshUi runs after the notify toggle so dependent views follow it; the price
                // and stock toggles below do not refresh.
                activity.binding.notifyToggle.toggle();
                activity.refreshUi();
                break;
            }

            case 3: {
                this.activity.binding.priceToggle.toggle();
                break;
            }

            case 4: {
                this.activity.binding.stockToggle.toggle();
                break;
            }

            // Catches every kind other than 0 to 4.
            default: {
                EditFolderActivity activity = this.activity;
                activity.binding.emptyView.setVisibility(View.GONE);
                activity.binding.contentView.setVisibility(View.VISIBLE);
                activity.binding.footerView.setVisibility(View.VISIBLE);
                activity.binding.resultsView.setVisibility(View.VISIBLE);
                activity.refreshUi();
                break;
            }
        }
    }
}
