// Stand-in for androidx.appcompat's AppCompatActivity under its obfuscated name (appcompat.AppCompatActivity extends it): Up navigation on a FragmentActivity.
package f;

import android.content.Intent;

public class h_2 extends androidx.fragment.app.r_2 {
    /** Up goes to the declared parent activity; false when there is none. */
    public boolean onSupportNavigateUp() {
        Intent upIntent = getSupportParentActivityIntent();
        if (upIntent == null) return false;
        supportNavigateUpTo(upIntent);
        return true;
    }

    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntent();
    }

    public void supportNavigateUpTo(Intent upIntent) {
        navigateUpTo(upIntent);
    }
}
