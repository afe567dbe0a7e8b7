// Stand-in for FirebaseUI's welcome-back password fragment under the app's readable name.
package email;

import android.widget.EditText;

public class PasswordPromptFragment extends androidx.fragment.app.Fragment {
    public EditText passwordField;
}
