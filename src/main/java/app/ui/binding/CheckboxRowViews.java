/*
 * Holds four views of a checkbox row that have already been found (the root frame, the checkbox,
 * the label and an action button) in final fields that the constructor sets once; the class does
 * no lookup or binding of its own.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckboxRowViews {
  public final FrameLayout root;

  public final MaterialCheckBox checkBox;

  public final AppCompatTextView labelText;

  public final MaterialButton actionButton;

  public CheckboxRowViews(FrameLayout root, MaterialCheckBox checkBox,
      AppCompatTextView labelText, MaterialButton actionButton) {
    this.root = root;
    this.checkBox = checkBox;
    this.labelText = labelText;
    this.actionButton = actionButton;
  }
}
