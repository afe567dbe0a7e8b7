// Stand-in for FirebaseUI's AuthViewModelBase (obfuscated): c context, e flow parameters, f operation state, h FirebaseAuth.
package b5;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;

public class b_2 extends androidx.lifecycle.a_2 {
    /** The application context. */
    public Context c;
    /** The flow parameters. */
    public s4.c_2 e;
    /** The operation's current resource. */
    public final MutableLiveData<s4.h_2> f = new MutableLiveData<>();
    /** The FirebaseAuth of the app. */
    public FirebaseAuth h;

    public b_2(Application application) {
        super(application);
        c = application;
        h = FirebaseAuth.getInstance();
    }

    /** init(arguments) */
    public void b(s4.c_2 arguments) {
        e = arguments;
    }
}
