/*
 * Turns an editor action into a submit: kind 0 calls submit on an EditFolderActivity for the done
 * action, and kind 1 calls F on the stored listener for Enter or done.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvaza.tordera.activities.EditFolderActivity;

// Create a listener for when the user presses the return / enter key
// and continue as if the user pressed submit
public final class SubmitActionListener implements TextView.OnEditorActionListener {
  public final Object target;
  public final int kind;

  @Override
  public final boolean onEditorAction(
      TextView textView,
      int actionId,
      KeyEvent event
  ) {
    boolean handled = false;
    switch (this.kind) {
      // Kind 1: Enter (key code 66) calls F only on key up (action 1) but is consumed on down too,
      // so F runs once per press; actionId 6 is the done action.
      default: {
          if (event != null && event.getKeyCode() == 66) {
            if (event.getAction() == 1) {
              z4.b_2.a_2 listener = (z4.b_2.a_2) this.target;
              listener.F();
            }
          } else if (actionId == 6) {
            z4.b_2.a_2 listener = (z4.b_2.a_2) this.target;
            listener.F();
          } else {
            return handled;
          }
        return true;
      }
      // Returns false for anything but done, leaving default handling to the editor.
      case 0: {
        EditFolderActivity activity_ = (EditFolderActivity)this.target;
        if (actionId == 6) {
          activity_.submit();
          handled = true;
        }

        return handled;
      }
    }
  }

  /**
   * Kind 0, targets the activity.
   */
  public SubmitActionListener(EditFolderActivity activity_) {
    kind = 0;

    target = activity_;
  }
  /**
   * Kind 1, targets the listener.
   */
  public SubmitActionListener(z4.b_2.a_2 listener) {
    kind = 1;

    target = listener;
  }
}
