// Stand-in for FirebaseUI's AuthViewModelBase under the app's readable name: its operation state.
package handlers;

import androidx.lifecycle.MutableLiveData;

public class AuthOperationHandler {
    public final MutableLiveData<model.Resource> mOperation = new MutableLiveData<>();
}
