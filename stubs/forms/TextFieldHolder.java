// Stand-in for FirebaseUI's field validator under the copied name forms.TextFieldHolder: the field whose error a click clears.
package forms;

import android.widget.TextView;

public class TextFieldHolder {
    public final TextView inputLayout;

    public TextFieldHolder(TextView inputLayout) {
        this.inputLayout = inputLayout;
    }
}
