/*
 * Handles clicks on the alert options screen, and the mode given at construction fixes which
 * branch runs. Modes 0 to 4 close the screen, flip the push or email switch, reveal the extra
 * options, or open folder editing. Any other mode asks for confirmation and hands the confirm
 * button to ClickHandler.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.HomeActivity;

import dialogs.InstructionsDialogBuilder;

/** View.OnClickListener modes for {@link AlertOptionsActivity} setup. */
public final class AlertOptionsClickHandler implements View.OnClickListener {
    public final AlertOptionsActivity activity;
    public final int mode;

    public AlertOptionsClickHandler(AlertOptionsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Activity current = activity;
                // A task root has no screen beneath it, so finishing it alone would end the task;
                // HomeActivity is started first to give the user a screen to land on.
                if (current.isTaskRoot()) {
                    current.startActivity(new Intent(current, HomeActivity.class));
                }
                current.finish();
                break;
            case 1:
                activity.binding.pushSwitch.toggle();
                break;
            case 2:
                activity.binding.emailSwitch.toggle();
                break;
            case 3:
                activity.binding.showMoreButton.setVisibility(View.GONE);
                activity.binding.moreOptionsTitle.setVisibility(View.VISIBLE);
                // Every child of the group is shown, however many there are; an empty group just
                // leaves the title and footer visible.
                for (int i = 0; i < activity.binding.moreOptionsGroup.getChildCount(); i++) {
                    activity.binding.moreOptionsGroup.getChildAt(i).setVisibility(View.VISIBLE);
                }
                activity.binding.moreOptionsFooter.setVisibility(View.VISIBLE);
                break;
            case 4:
                EditFolderActivity.start(activity);
                break;
            default:
                InstructionsDialogBuilder builder = new InstructionsDialogBuilder(activity);
                builder.setTitle(R.string.stop_watching_question);
                builder.params.iconId = R.drawable.ic_delete_24px;
                builder.setMessage(R.string.stop_watching_are_you_sure);
                // Nothing is removed until the positive button is pressed, since only that button
                // carries a listener.
                builder.setPositiveButton(R.string.remove, new ClickHandler(activity));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;
        }
    }
}
