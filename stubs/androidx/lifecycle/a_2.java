// Stand-in for androidx.lifecycle's AndroidViewModel under its obfuscated name; c is the arguments slot FirebaseUI's view models keep.
package androidx.lifecycle;

import android.app.Application;

public class a_2 extends ViewModel {
    private final Application application;
    public Object c;

    public a_2(Application application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        return (T) application;
    }
}
