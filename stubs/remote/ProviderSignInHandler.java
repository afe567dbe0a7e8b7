// Stand-in for FirebaseUI's ProviderSignInBase under the app's readable name: its operation state.
package remote;

import androidx.lifecycle.MutableLiveData;

public class ProviderSignInHandler {
    public final MutableLiveData<model.Resource> mOperation = new MutableLiveData<>();
}
