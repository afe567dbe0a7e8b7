/*
 * Dialog click listener whose index picks a branch in onClick, but index 0 and every other value
 * both end with a plain break. The shared FIRST and SECOND instances therefore act as reusable
 * empty button handlers that hold no state besides the index.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

  public static final DialogClickListener2 FIRST = new DialogClickListener2(0);
  public static final DialogClickListener2 SECOND = new DialogClickListener2(1);

  public final int index;

  public DialogClickListener2(final int index) {
    this.index = index;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int i) {
    // Neither button needs extra handling; the dialog dismisses itself
    switch (this.index) {
      case 0:
        break;

      default:
        break;
    }
  }
}
