// Stand-in for FirebaseUI's KickoffActivity: a one-field form; what is typed signs in as the stored user.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Started by the app's sign-in launcher with the flow parameters (u4.c_2.b0). It shows an e-mail
 * field and a sign-in button; the button signs in with what was typed (the stored user keeps its
 * id) and finishes with RESULT_OK and the IdpResponse. Back finishes with RESULT_CANCELED.
 */
public class KickoffActivity extends HelperActivityBase {
    /** Request code of the flow. */
    public static int v = 106;

    /** The sign-in view model (not used by the stand-in). */
    public t4.l_2 u;

    public EditText emailField;
    public Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(this::onSignInClick);
        layout.addView(emailField);
        layout.addView(signInButton);
        setContentView(layout);
        setResult(Activity.RESULT_CANCELED);
    }

    private void onSignInClick(View view) {
        String email = emailField.getText().toString().trim();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        ya.e_2 result = email.isEmpty() ? auth.signIn(null, null) : auth.signIn(email, "password");
        ya.r_2 user = result.B0();
        s4.j_2 idpUser = new s4.j_2(((users.AuthUser) user).providerId(), user.X0(), null, null, null, null);
        r4.h_2 response = new r4.h_2(idpUser, null, null, result.c0().d, null, null);
        finish(Activity.RESULT_OK, response.toIntent());
    }
}
