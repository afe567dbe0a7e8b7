// Stand-in for FirebaseUI's RecoverPasswordActivity: a plain helper activity.
package com.firebase.ui.auth.ui.email;

public class RecoverPasswordActivity extends com.firebase.ui.auth.ui.HelperActivityBase {
}
