// Stand-in for FirebaseUI's WelcomeBackIdpPrompt: a helper activity holding its provider handler (r).
package com.firebase.ui.auth.ui.idp;

public class WelcomeBackIdpPrompt extends com.firebase.ui.auth.ui.HelperActivityBase {
    public signin.SignInHandler r;
}
