/*
 * Starts the FirebaseUI sign-in flow through an activity-result launcher. create() registers that
 * launcher with a CallbackDispatcher that is given the new SignInLauncher, so create() must run
 * before launchSignIn(); open(), reset() and apply() just call launchSignIn(). launchSignIn()
 * saves FirebaseAuth.getInstance().a() in the static previousUserId and builds a provider list of
 * an email provider and a second IdpConfig. It checks that list for duplicates and checks that the
 * theme is a style, then launches a KickoffActivity intent that carries the flow parameters.
 */
package app.auth;

import app.listeners.CallbackDispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;

import com.zalvaza.qrcodereader.R;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SignInLauncher {

    /**
     * Set only in create(); on an instance made with the plain constructor it stays null, and
     * launchSignIn() then fails at the final launch call.
     */
    public ActivityResultLauncher<Intent> signInLauncher;

    /**
     * Static, so every instance shares it, and each launchSignIn() call overwrites it.
     */
    public static String previousUserId;

    public static SignInLauncher create(f.h_2 activity) {
        SignInLauncher launcher = new SignInLauncher();
        launcher.signInLauncher =
                activity.S(new r4.e_2(), new CallbackDispatcher(activity, launcher));
        return launcher;
    }

    /** The landing screens' account actions (MainActivity.settingsStore) all start the sign-in. */
    public void open() { launchSignIn(); }
    public void reset() { launchSignIn(); }
    public void apply() { launchSignIn(); }

    public void launchSignIn() {
        
        SignInLauncher.previousUserId = FirebaseAuth.getInstance().a();

        ActivityResultLauncher<Intent> launcher = signInLauncher;

        AuthUI.IdpConfig emailProvider;
        // On API level 31 and above the email provider gets the default email value "@"; on older
        // levels it is built with no extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AuthUI.IdpConfig.EmailBuilder emailBuilder = new AuthUI.IdpConfig.EmailBuilder();
            emailBuilder.a.putString("extra_default_email", "@");
            emailProvider = emailBuilder.build();
        } else {
            emailProvider = new AuthUI.IdpConfig.EmailBuilder().build();
        }

        AuthUI authUI = AuthUI.getInstance();
        ArrayList<AuthUI.IdpConfig> providers = new ArrayList<>();
        Set<String> supportedProviders = AuthUI.c;
        for (int i = 0; i < providers.size(); i++) {
            AuthUI.IdpConfig provider = providers.get(i);
            if (provider.a.equals("emailLink") && !provider.getParams().getBoolean("force_same_device", true)) {
                throw new IllegalStateException("You must force the same device flow when using email link sign in with anonymous user upgrade");
            }
        }

        List<AuthUI.IdpConfig> requestedProviders = Arrays.asList(
                emailProvider,
                new AuthUI.IdpConfig.d_2().a()
        );
        x4.c_2.a(requestedProviders, "idpConfigs cannot be null");
        // With the two providers requested above, this check passes; it only rejects a list whose
        // single entry is "anonymous".
        if (requestedProviders.size() == 1 && requestedProviders.get(0).a.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }
        providers.clear();
        // Duplicates are found with contains, that is, equals on IdpConfig; if the same config
        // appeared twice, the second one would throw before being added.
        for (AuthUI.IdpConfig provider : requestedProviders) {
            if (providers.contains(provider)) {
                String message = "Each provider can only be set once. " + provider.a + " was set twice.";
                throw new IllegalArgumentException(message);
            }
            providers.add(provider);
        }

        // The sign-in theme must be a style resource.
        qa.d_2 themeApp = authUI.a;
        themeApp.a();
        Context themeContext = themeApp.a;
        Object[] emptyObjectArray = new Object[0];
        try {
            // getResourceTypeName gives the resource type of the id; a non-style id and an id that
            // cannot be found end in the same IllegalArgumentException.
            if (!"style".equals(themeContext.getResources().getResourceTypeName(R.style.Theme_TordeRa_v16_SignIn))) {
                String message = String.format("theme identifier is unknown or not a style definition", emptyObjectArray);
                throw new IllegalArgumentException(message);
            }
        } catch (Resources.NotFoundException e) {
            String message = String.format("theme identifier is unknown or not a style definition", emptyObjectArray);
            throw new IllegalArgumentException(message);
        }
        x4.c_2.a("https://retail.example/terms-of-use", "tosUrl cannot be null");
        x4.c_2.a("https://retail.example/privacy", "privacyPolicyUrl cannot be null");
        if (providers.isEmpty()) {
            providers.add(new AuthUI.IdpConfig.EmailBuilder().build());
        }

        qa.d_2 contextApp = authUI.a;
        contextApp.a();
        Context appContext = contextApp.a;
        qa.d_2 nameApp = authUI.a;
        nameApp.a();
        String appName = nameApp.b;
        // The theme id and both URLs are the ones checked above; the remaining flags and nulls are
        // passed as they stand.
        s4.c_2 flowParameters = new s4.c_2(appName, providers, null, R.style.Theme_TordeRa_v16_SignIn, R.drawable.logo_new,
                "https://retail.example/terms-of-use", "https://retail.example/privacy", true, true, true, false, false,
                null, null, null);
        int kickoffValue = KickoffActivity.v;

        // The intent goes through the launcher from create(), so the flow's result is delivered to
        // that CallbackDispatcher.
        launcher.launch(u4.c_2.b0(appContext, KickoffActivity.class, flowParameters), null);

    }

}
