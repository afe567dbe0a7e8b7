// Stand-in for FirebaseUI's HelperActivityBase: a plain activity that can finish with a result (d0() = getAuth).
package com.firebase.ui.auth.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

public class HelperActivityBase extends Activity {
    public FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    /** getAuth() */
    public FirebaseAuth d0() {
        return getAuth();
    }

    public void finish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
