// Stand-in for FirebaseUI's e-mail entry fragment under the app's readable name: submit() hands on what was typed.
package email;

import android.widget.EditText;

public class EmailFormFragment extends androidx.fragment.app.Fragment {
    public EditText emailField;
    public com.firebase.ui.auth.ui.email.EmailFragment.Listener listener;

    public void submit() {
        if (listener != null && emailField != null) {
            listener.onEmailSelected(emailField.getText().toString());
        }
    }
}
