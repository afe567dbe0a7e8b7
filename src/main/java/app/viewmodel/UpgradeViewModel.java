/*
 * Tracks the tasks that earn a free upgrade and the user's pro state as LiveData for the upgrade
 * screen. Goals and required flags come from remote config on construction and on each auth
 * change. onAuthStateChanged also records sign-in and registers three snapshot listeners whose
 * FirestoreCallback handlers fill in the counts and done flags. Each of those handlers ends in
 * updateProgress, which turns flags and goals into progress, hasTasks and allDone; a goal of 0 or
 * a required flag of false leaves that task out.
 */
package app.viewmodel;

import app.listeners.UserDocumentHelper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import auth.AuthUser;

import snapshots.ListenerRegistration;

public class UpgradeViewModel extends ViewModel implements FirebaseAuth.AuthStateListener {
	/**
	 * Counts filled in by FirestoreCallback from the latest snapshots.
	 */
	public final MutableLiveData<Integer> installCount = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> listCount = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> folderCount = new MutableLiveData<>(0);

    public final MutableLiveData<Boolean> signinRequired = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> signedIn = new MutableLiveData<>(false);

    /**
     * Goals start at 3 before loadRemoteConfig passes the remote values; a goal of 0 leaves the
     * task out of the total.
     */
    public final MutableLiveData<Integer> scanGoal = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> scanDone = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> watchGoal = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> watchDone = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> searchGoal = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> searchDone = new MutableLiveData<>(false);
	
	public final MutableLiveData<Integer> shareGoal = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> shareDone = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> desktopRequired = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> desktopDone = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> inviteGoal = new MutableLiveData<>(3);
    public final MutableLiveData<Boolean> inviteDone = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> allDone = new MutableLiveData<>(false);
	public final MutableLiveData<Boolean> extraDone = new MutableLiveData<>(false);
    /**
     * Percent of counted tasks done, from 0 to 100.
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> hasTasks = new MutableLiveData<>(true);
    public final MutableLiveData<String> title = new MutableLiveData<>("");
    public final MutableLiveData<String> subtitle = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> proEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> proExpired = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> proActive = new MutableLiveData<>(false);

    // The upgrade screen's plans: the free plan offered as quid pro quo, and the paid plans' prices.
    public final MutableLiveData<Boolean> quidProQuo = new MutableLiveData<>(false);
    public final MutableLiveData<String> yearlyPrice = new MutableLiveData<>(null);
    public final MutableLiveData<String> monthlyPrice = new MutableLiveData<>(null);
    
	/**
	 * Kept so onAuthStateChanged can remove each one before registering its replacement.
	 */
	public ListenerRegistration usersListener;
	public ListenerRegistration savedListener;
	public ListenerRegistration foldersListener;
	
	/**
	 * Must be set before an auth change for any listener to be registered.
	 */
	public Activity activity;

	public UpgradeViewModel() {
        super();

        // Called here and again on each auth change.
        loadRemoteConfig();
    }
    
    public final void loadRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        signinRequired.j(remoteConfig.getBoolean("free_upgrade_signin"));

        // Each numeric value from e is cast to int before being passed on.
        scanGoal.j((int) remoteConfig.e("free_upgrade_scan"));
        watchGoal.j((int) remoteConfig.e("free_upgrade_watch"));
        searchGoal.j((int) remoteConfig.e("free_upgrade_search"));
        shareGoal.j((int) remoteConfig.e("free_upgrade_share"));
        desktopRequired.j(remoteConfig.getBoolean("free_upgrade_desktop"));
        inviteGoal.j((int) remoteConfig.e("free_upgrade_invite"));
	}
	
	public final void updateProgress() {
        // getValue() is unboxed, so every value read here needs to be non-null; all of them are
        // constructed with a value.
        boolean active = proActive.getValue();
        if (!active) {
            int total = 0;
            // Being signed in counts as one completed task whether or not sign-in is required.
            int completed = signedIn.getValue() ? 1 : 0;

            if (scanDone.getValue()) completed++;
            if (watchDone.getValue()) completed++;
            if (searchDone.getValue()) completed++;
	        if (shareDone.getValue()) completed++;
            if (desktopDone.getValue()) completed++;
            if (inviteDone.getValue()) completed++;

            // A finished task that config turned off is passed j(true) or j(1) before the totals
            // are read, so that once those values hold it also counts toward total.
            if (!signinRequired.getValue() && signedIn.getValue()) {
                signinRequired.j(true);
            }

            if (scanGoal.getValue() == 0 && scanDone.getValue()) scanGoal.j(1);
            if (watchGoal.getValue() == 0 && watchDone.getValue()) watchGoal.j(1);
            if (searchGoal.getValue() == 0 && searchDone.getValue()) searchGoal.j(1);
	        if (shareGoal.getValue() == 0 && shareDone.getValue()) shareGoal.j(1);

            if (!desktopRequired.getValue() && desktopDone.getValue()) desktopRequired.j(true);
            if (inviteGoal.getValue() == 0 && inviteDone.getValue()) inviteGoal.j(1);

            // Example: signinRequired true and signed in, goals 3 except inviteGoal 0,
            // desktopRequired false, scan and watch done; completed is 3, total 5, progress
            // round(60.0) = 60 and allDone false.
            if (signinRequired.getValue()) total++;
            if (scanGoal.getValue() > 0) total++;
            if (watchGoal.getValue() > 0) total++;
            if (searchGoal.getValue() > 0) total++;
	        if (shareGoal.getValue() > 0) total++;
            if (desktopRequired.getValue()) total++;
            if (inviteGoal.getValue() > 0) total++;

            hasTasks.j(total > 0);
            allDone.j(completed == total);
            // When total is 0 the division is 0/0, NaN, which Math.round turns into 0.
            progress.j(Math.round(((float) completed) / ((float) total) * 100.0f));
        }
        else {
            // With proActive true, each goal gets 0, each required flag false, hasTasks and
            // allDone true, and progress 100, all through j.
            signinRequired.j(false);
            scanGoal.j(0);
            watchGoal.j(0);
            searchGoal.j(0);
	        shareGoal.j(0);
            desktopRequired.j(false);
            inviteGoal.j(0);
	        hasTasks.j(true);
	        allDone.j(true);
            progress.j(100);
        }
    }

    @Override
	public void onAuthStateChanged(FirebaseAuth auth) {
        AuthUser user = auth.f;
        // Signed in means a user with a non-empty email; a user without an email counts as signed
        // out.
        signedIn.j(user != null && !TextUtils.isEmpty(user.getEmail()));
        
        // Reloaded on every auth change, before the listeners are registered again.
        loadRemoteConfig();
		
		// Listen for changes to the user's documents
		if (activity != null && FirebaseAuth.getInstance().a() != null) {
			// Each old registration is removed and cleared before a new one is stored, so a field
			// never holds a registration that has been replaced.
			if (usersListener != null) {
                usersListener.remove();
                usersListener = null;
            }

            // Kind 0 sends the user document to FirestoreCallback's user handler.
            usersListener = UserDocumentHelper
                .getUserDocument(FirebaseFirestore.getInstance().a("users"))
                .addSnapshotListener(activity, new FirestoreCallback(this, 0));

            if (savedListener != null) {
                savedListener.remove();
                savedListener = null;
            }

            // This listener uses kind 1 (saved items) and the next one kind 2 (folders) in
            // FirestoreCallback.
            savedListener = FirebaseFirestore
				.getInstance()
				.a("users")
				.n(FirebaseAuth.getInstance().a())
				.d("saved")
				.d(1000)
				.j("type", "product")
				.addSnapshotListener(activity, new FirestoreCallback(this, 1));

            if (foldersListener != null) {
                foldersListener.remove();
                foldersListener = null;
            }

            foldersListener = FirebaseFirestore
				.getInstance()
				.a("users")
				.n(FirebaseAuth.getInstance().a())
				.d("folders")
				.d(1000)
				.j("type", "search")
				.addSnapshotListener(activity, new FirestoreCallback(this, 2));
        }
	}
}
