/*
 * Click handler for the QR-code edit screen, where index picks the action. Index 0 saves or
 * leaves, index 1 calls appBar.d(true, true, true), and any other value hides the keyboard and
 * opens a single-choice dialog. The save path reads the activity's content, qrCodeId and the
 * signed-in user's id, then passes a TaskCallback built from the activity, the uid and a
 * QrCodeActionHandler to performSave.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import dialogs.InstructionsDialogBuilder;

public final class EditClickListener implements View.OnClickListener {

  public final int index;
  public final EditQRCodeActivity activity;

  public EditClickListener(final EditQRCodeActivity activity, final int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.index) {
      case 0:
      {
        // TextUtils.isEmpty counts both null and an empty string as empty, so either one skips the
        // save.
        final EditQRCodeActivity activity = this.activity;
        // Nothing to save: leave the screen, returning home if this is the only task
        if (TextUtils.isEmpty(activity.content)) {
          if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
          }
          activity.finish();
          break;
        }
        final QrCodeActionHandler handler = new QrCodeActionHandler(activity, 2);
        final String s = FirebaseAuth.getInstance().getUid();
        // A null uid from FirebaseAuth means no user is signed in; either missing id stops the
        // save with a snackbar, and a duration of 0 is Snackbar.LENGTH_LONG.
        if (s == null || activity.qrCodeId == null) {
          Snackbar.make(
                  activity.binding.root,
                  R.string.error_saving_because_missing_id,
                  0
          ).show();
          break;
        }
        Snackbar.make(activity.binding.root, R.string.saving, 0).show();
        activity.performSave(new TaskCallback(activity, s, handler));
        break;
      }
      // Java matches case labels by value, not by position, so this default runs only for indexes
      // other than 0 and 1, and its break keeps it from running on into case 1.
      default:
      {
        final EditQRCodeActivity activity = this.activity;
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus;
        // With nothing focused, a new View that is not attached to a window is used, so
        // getWindowToken returns null instead of the code dereferencing a null focus view.
        if ((currentFocus = activity.getCurrentFocus()) == null) {
          currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        final InstructionsDialogBuilder instructionsDialogBuilder =
                new InstructionsDialogBuilder(activity);
        // The dialog preselects activity.selectedChoice, and a pick goes to an
        // EditQRCodeClickListener with index 2.
        instructionsDialogBuilder.setSingleChoiceItems(
                activity.choices,
                activity.selectedChoice,
                new EditQRCodeClickListener(activity, 2)
        );
        instructionsDialogBuilder.show();
        break;
      }
      case 1:
      {
        this.activity.binding.appBar.d(true, true, true);
      }
    }
  }
}
