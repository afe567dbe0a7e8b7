// Stand-in for FirebaseUI's e-mail entry fragment: hands the chosen e-mail to its listener.
package com.firebase.ui.auth.ui.email;

public class EmailFragment extends androidx.fragment.app.Fragment {
    public interface Listener {
        void onEmailSelected(String email);
    }

    public Listener listener;
}
