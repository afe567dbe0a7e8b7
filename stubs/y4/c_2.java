// Stand-in for FirebaseUI's EmailLinkPersistenceManager (obfuscated; a = clearAllData).
package y4;

import android.content.Context;

public class c_2 {
    public void a(Object context) {
        ((Context) context).getSharedPreferences("com.firebase.ui.auth.util.data.EmailLinkPersistenceManager", 0)
                .edit().clear().apply();
    }
}
