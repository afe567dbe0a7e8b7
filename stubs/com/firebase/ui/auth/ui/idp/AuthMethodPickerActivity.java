// Stand-in for FirebaseUI's AuthMethodPickerActivity: a plain helper activity.
package com.firebase.ui.auth.ui.idp;

public class AuthMethodPickerActivity extends com.firebase.ui.auth.ui.HelperActivityBase {
}
