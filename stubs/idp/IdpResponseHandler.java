// Stand-in for FirebaseUI's SignInViewModelBase under the app's readable name: merge failures and operation state.
package idp;

import androidx.lifecycle.MutableLiveData;

public class IdpResponseHandler {
    public final MutableLiveData<model.Resource> mOperation = new MutableLiveData<>();

    /** A merge conflict: the credential to merge with is published as a failure. */
    public void handleMergeFailure(firebaseauth.AuthCredential credential) {
        mOperation.setValue(model.Resource.forFailure(new r4.d_2(5,
                new r4.h_2(null, null, null, false, new r4.f_2(5), credential instanceof ya.d_2 ? (ya.d_2) credential : null))));
    }
}
