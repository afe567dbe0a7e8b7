/*
 * Runs the app's settings screen. The activity starts with one root preference fragment:
 * EmailsFragment when the launching URI's first path segment is "subscriptions", and RootFragment
 * otherwise. When a preference is clicked, E swaps in a nested fragment and sets the title. Four
 * of the six nested fragments fetch the activity's single SettingsFragmentHelper through
 * getActivity() and register themselves as its preferenceFragment before calling applySettings.
 * onResume and onPause pair the shared-preference listener and the Firestore subscription on
 * users/<uid> kept in prefsHelper.settingsProvider. RootFragment.showSecrets sets the static
 * secretsUnlocked flag, which WatchlistFragment reads, and SecretsFragment writes its overrides to
 * default shared preferences and ConfigPreferences.
 */
package com.zalvaza.tordera.activities;

import ads.AdManager;

import analytics.AnalyticsTracker;

import app.auth.ConfigPreferences;
import app.auth.SignInLauncher;
import app.auth.ViewUtils;

import app.browse.SettingsFragmentHelper;

import app.listeners.ClickActionListener;
import app.listeners.FirestoreListener;
import app.listeners.SettingsClickHandler;
import app.listeners.UserDocumentHelper;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.c0_2;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.services.BackgroundAvailabilityWorker;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import constraints.TaggedHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import r7.cc_2;
import r7.hc_2;
import r7.re_2;

import u7.f1_2;
import u7.x1_2;

import logging.g6_2;

import ya.r_2;
import ya.v0_2;

/**
 * Acts as the callback target for preference clicks through E, and as a SharedPreferences change
 * listener that only logs the keys it receives.
 */
public class SettingsActivity extends f.h_2 implements androidx.preference.c_2.f_2, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static, so it outlives any single activity instance for the life of the process. Only
     * showSecrets sets it, always to true, and nothing in this class resets it. WatchlistFragment
     * checks it while building its preferences.
     */
    public static boolean secretsUnlocked;

    /**
     * Assigned only when onCreate builds a RootFragment. When the activity is launched for
     * subscriptions it keeps its default value.
     */
    public RootFragment rootFragment;
    /**
     * Created in onCreate before any fragment exists; AccountFragment.launchSignInFlow reaches it
     * through the activity to start sign-in.
     */
    public SignInLauncher authHelper;
    /**
     * Inflated in onCreate. The code uses primary as the content view, tertiary as the fragment
     * container whose layout is watched, and quaternary as the toolbar.
     */
    public TaggedHolder binding;

    /**
     * One instance is shared by every fragment of this activity. Its preferenceFragment is
     * overwritten by whichever fragment last ran onCreatePreferences, and settingsProvider holds
     * the current Firestore registration.
     */
    public SettingsFragmentHelper prefsHelper = new SettingsFragmentHelper();

    @Override
    public boolean E(androidx.preference.c_2 caller, Preference pref) {

        // The clicked preference supplies everything the new screen needs: n() gives the argument
        // Bundle, and the string in pref.o is passed with the activity's class loader to the a
        // call that returns the fragment.
        Bundle args = pref.n();
        Fragment fragment = T().M().a(this.getClassLoader(), pref.o);

        fragment.setArguments(args);
        // Making the calling fragment the target links the new screen back to the screen it was
        // opened from.
        fragment.setTargetFragment(caller, 0);
        c0_2 fm = T();
        androidx.fragment.app.c_2 ft = new androidx.fragment.app.c_2(fm);
        // The grow and shrink fade animations are passed twice, so the same pair is used in both
        // positions of the k call.
        ft.k(R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out, R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out);

        // The new fragment goes into the same R.id.settings container that onCreate filled with
        // the root fragment.
        ft.i(R.id.settings, fragment, null);

        // Unlike the transaction in onCreate, this one calls d(null) before e().
        ft.d(null);
        ft.e();
        // The activity and the toolbar both get pref.i; onBackPressed later restores the plain
        // settings title on both.
        setTitle(pref.i);
        ((Toolbar) binding.quaternary).setTitle(pref.i);

        return true;
    }

    @Override
    public void onBackPressed() {
        g.b();
        // Once g.b() has run and T().K() reports zero, the title set by E from the clicked
        // preference is replaced with the plain settings string again.
        if (T().K() == 0) {
            setTitle(getString(R.string.settings));
            ((Toolbar) binding.quaternary).setTitle(getString(R.string.settings));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.applyStatusBarStyle(this);

        // The sign-in helper must exist before any fragment is built, because AccountFragment uses
        // it from its click lambda.
        authHelper = SignInLauncher.create(this);

        binding = TaggedHolder.inflateSettings(getLayoutInflater());

        // Both toolbar listeners get this activity: ClickActionListener handles navigation clicks
        // and SettingsClickHandler handles menu items.
        setContentView((CoordinatorLayout) binding.primary);
        ((Toolbar) binding.quaternary).setNavigationOnClickListener(new ClickActionListener(this));
        ((Toolbar) binding.quaternary).setOnMenuItemClickListener(new SettingsClickHandler(this, 0));

        // Posting to a new Handler defers e1_2 until after onCreate returns and the current
        // main-thread message is finished.
        new Handler().post(new e1_2(this));

        // The padding is computed once as 56 dp in pixels through ViewUtils.dpToPx and captured by
        // the layout listener below.
        final int bottomPadding = ViewUtils.dpToPx(56);
        ((FragmentContainerView) binding.tertiary).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This debug line runs on every global layout pass, not just the first.
                logging.AppLogger.tree.debug("onGlobalLayout: %d", ((FragmentContainerView) binding.tertiary).getChildCount());
                if (((FragmentContainerView) binding.tertiary).getChildCount() > 0) {
                    View child = ((FragmentContainerView) binding.tertiary).getChildAt(0);
                    if (child instanceof ViewGroup) {
                        ViewGroup pref_scrollview = (ViewGroup)child;
                        if (pref_scrollview.getChildCount() > 0) {
                            View fl = pref_scrollview.getChildAt(0);
                            if (fl instanceof ViewGroup) {
                                ViewGroup scroll_view = (ViewGroup) fl;
                                if (scroll_view.getChildCount() > 0) {
                                    View pref_list = scroll_view.getChildAt(0);

                                    // setPadding requests another layout, which fires this
                                    // listener again. The equality check stops that loop after one
                                    // change. Left, top and right padding are set to zero.
                                    if (pref_list.getPaddingBottom() != bottomPadding) {
                                        pref_list.setPadding(0, 0, 0, bottomPadding);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        Uri data = this.getIntent().getData();

        androidx.preference.c_2 rootFragment;
        // Example: a URI whose path is /subscriptions/... opens EmailsFragment directly. A null
        // URI, an empty path or any other first segment opens RootFragment.
        if (data != null && data.getPathSegments().size() > 0 && data.getPathSegments().get(0).equals("subscriptions")) {
            rootFragment = new EmailsFragment();
        } else {
            // The chained assignment stores only the RootFragment case in the field.
            rootFragment = this.rootFragment = new RootFragment();
        }

        c0_2 fm = T();
        androidx.fragment.app.c_2 ft = new androidx.fragment.app.c_2(fm);
        // The chosen root fills R.id.settings. Because no d(null) call is made here, this root is
        // not given the back-stack call that E adds for nested screens.
        ft.i(R.id.settings, rootFragment, null);
        ft.e();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for preference changes
        androidx.preference.g_2.a(this).unregisterOnSharedPreferenceChangeListener(this);

        // Removing the Firestore registration here matches onResume, which adds it, so no
        // user-document callbacks arrive while the activity is paused. The field is not cleared
        // afterwards.
        if (prefsHelper.settingsProvider != null) {
            prefsHelper.settingsProvider.remove();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super is called first so the base class keeps its handling, then AnalyticsTracker logs
        // the permissions and their grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new AnalyticsTracker(this).logPermissionResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listen for preference changes
        androidx.preference.g_2.a(this).registerOnSharedPreferenceChangeListener(this);

        // Listen for changes to the signed-in user's document
        if (prefsHelper.settingsProvider != null) {
            // Any registration left over is removed before a new one is made, so at most one
            // listener on the user document is held at a time.
            prefsHelper.settingsProvider.remove();
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String uid = auth.a();
        // The subscription is made only when auth.a() returns an id. Signed-out users get no
        // document listener, and settingsProvider keeps whatever value it had.
        if (uid != null) {
            FirebaseFirestore db = FirebaseFirestore.d();
            prefsHelper.settingsProvider = db.a("users").n(uid).b(new FirestoreListener(prefsHelper));
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The screen name is a fixed "settings" and the screen class is this activity's simple
        // class name.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        try{
            // The keys are copied into a list before the loop, so removing entries does not change
            // the key set being iterated.
            ArrayList<String> keys = new ArrayList<>(params.keySet());
            for (String key : keys) {
                if (params.get(key) == null) {
                    params.remove(key);
                }
            }
        } catch (Exception e) {
            // A failure during the cleanup is only logged, and the screen-view event below is
            // still sent with the Bundle as it stands.
            logging.AppLogger.tree.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        mFirebaseAnalytics.a(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, because that is when this activity is
        // registered. It never changes any state.
        logging.AppLogger.tree.debug("onSharedPreferenceChanged: " + key);
    }

    @Keep
    public static class RootFragment extends androidx.preference.c_2 implements FirebaseAuth.a_2 {
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // The XML must be loaded before any findPreference call below; otherwise those lookups
            // would find nothing and the casts and field writes would fail.
            setPreferencesFromResource(R.xml.preferences_root, s);
            SettingsActivity settingsActivity = (SettingsActivity)getActivity();

            SettingsFragmentHelper helper = settingsActivity.prefsHelper;

            // This fragment registers itself before applySettings so the helper acts on this
            // fragment's preferences rather than those of a screen built earlier.
            helper.preferenceFragment = this;
            helper.applySettings();

            final SwitchPreference ads = (SwitchPreference)findPreference("ads");
            ads.c = helper;
            // The lambda stored on the ads switch forwards to applyProFeatureToggle. Its boolean
            // result decides whether the new value is accepted.
            ads.f = (preference, newValue) -> applyProFeatureToggle(helper, preference, newValue);

            // The remote-config flag decides first. When it is true, W receives whether the
            // current URL handler is "custom"; when it is false, W always receives false. Example:
            // flag true and handler "external" gives W(false).
            boolean deeplinkOnExit = com.google.firebase.remoteconfig.a_2.d().c("deeplink_on_exit");
            SwitchPreference deeplinkOnExitPref = (SwitchPreference)findPreference("deeplink_on_exit");
            if (deeplinkOnExit) {
                deeplinkOnExitPref.W(ConfigPreferences.getUrlHandler(getContext()).equals("custom"));
            } else {
                deeplinkOnExitPref.W(false);
            }

            Preference autoSave = findPreference("autoSave");
            autoSave.c = helper;

            // Set up switch preference listener for location
            final SwitchPreference location = (SwitchPreference)findPreference("location");
            // Z receives the real runtime grant for fine location, not a stored value. onResume
            // repeats this after the user may have changed the grant in system settings.
            location.Z(isLocationEnabled(getContext()));

            // Set up custom summary handling for 'zip' preference
            final EditTextPreference zip = (EditTextPreference)findPreference("zip");
            // applyZipInputType is installed on V, the summary lambda is installed on M, and B()
            // is called only after both are set.
            zip.V = RootFragment::applyZipInputType;
            zip.M = preference -> zipSummary(zip, settingsActivity, preference);
            zip.B();

            // Set up click listeners for notifications, email, and location
            location.f = (preference, newValue) -> applyLocationToggle(location, preference, newValue);
            final Preference notificationsParent = findPreference("notificationsParent");
            // The summary comes from notificationsSummary, and a click runs
            // openNotificationSettings.
            notificationsParent.M = this::notificationsSummary;
            notificationsParent.B();
            notificationsParent.g = this::openNotificationSettings;

            final Preference emailsParent = findPreference("emailsParent");
            // emailsSummary reads the email settings from the shared helper each time the lambda
            // is called.
            emailsParent.M = preference -> emailsSummary(helper, preference);
            emailsParent.B();

            Preference extensions_desktop = findPreference("extensions_desktop");
            extensions_desktop.g = this::openExtensionsDesktop;

            Preference extensions_mobile = findPreference("extensions_mobile");
            // ExtensionsMobileActivity.isMobileExtensionEnabled picks the enabled or disabled
            // string. onResume computes it again, so returning from that activity shows the
            // current state.
            extensions_mobile.T(ExtensionsMobileActivity.isMobileExtensionEnabled(getContext()) ? settingsActivity.getString(R.string.enabled) : settingsActivity.getString(R.string.disabled));
            extensions_mobile.g = this::openExtensionsMobile;

            // Assigned last, after all preferences are wired. applyUserDocument ignores the
            // document and the exception and uses only helper.proEnabled.
            helper.pendingLoad = (document, exception) -> applyUserDocument(helper, document, exception);
        }

        @Override
        public void onResume() {
            super.onResume();

            Preference extensions_mobile = findPreference("extensions_mobile");
            // Repeats the onCreatePreferences summary so it matches the state after
            // openExtensionsMobile returns.
            extensions_mobile.T(ExtensionsMobileActivity.isMobileExtensionEnabled(getContext()) ? getString(R.string.enabled) : getString(R.string.disabled));

            final SwitchPreference location = (SwitchPreference)findPreference("location");
            // The switch is synced again with the actual permission, which the system-settings
            // path in applyLocationToggle may have changed.
            location.Z(isLocationEnabled(getContext()));

            FirebaseAuth auth = FirebaseAuth.getInstance();
            String uid = auth.a();
            if (uid != null) {
                // The fetch is posted so it runs after onResume returns, and only when auth.a()
                // gives a user id. Signed-out users keep whatever desktop summary the XML
                // provides.
                new Handler().post(() -> fetchUserDocument(uid));
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Registering here and removing from auth.d in onStop limits auth callbacks to the
            // time this fragment is started.
            auth.d(this);
        }

        @Override
        public void onStop() {
            super.onStop();

            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.d.remove(this);
        }

        @Override
        public void onAuthStateChanged(FirebaseAuth auth) {
            Preference account = findPreference("account");
            // The account preference may be absent from the loaded hierarchy, so a null lookup
            // ends the call without changes.
            if (account == null) {
                return;
            }
            r_2 user = auth.f;
            // No user gives the pref_none resource. A user whose email makes g6_2.d true gets the
            // none string, and any other user gets the email address.
            if (user == null) {
                account.S(R.string.pref_none);
            } else {
                String email = user.X0();
                if (g6_2.d(email)) {
                    account.T(getString(R.string.none));
                } else {
                    account.T(email);
                }
            }
        }

        public void fetchUserDocument(String uid) {
            FirebaseFirestore db = FirebaseFirestore.d();
            // Reads users/<uid>, passing the activity along with applyDesktopExtensionStatus as
            // the callback.
            db.a("users").n(uid).a(requireActivity(), this::applyDesktopExtensionStatus);
        }

        public void applyUserDocument(SettingsFragmentHelper helper, com.google.firebase.firestore.b_2 document, Exception exception) {
            // Reveal the watchlist preferences when enabled
            final Preference watchlistParent = findPreference("watchlistParent");
            // This only ever passes true to W. A false proEnabled leaves watchlistParent as it was
            // and never reverses an earlier call.
            if (watchlistParent != null) {
                if (helper.proEnabled) {
                    watchlistParent.W(true);
                }
            }
        }

        public boolean applyProFeatureToggle(SettingsFragmentHelper helper, Preference preference, Object newValue) {
            boolean newProEnabled = (Boolean) newValue;
            // A change is refused only when the switch is being turned off and helper.proEnabled
            // is false. Example: newValue false and proEnabled false shows the upgrade dialog and
            // returns false, so nothing is stored and AdManager is not called.
            if (!newProEnabled && !helper.proEnabled) {
                // Notify not eligible
                a9.b_2 builder = new a9.b_2(getContext());
                builder.n(R.string.tordera_pro_required);
                builder.i(R.string.learn_how_you_can_upgrade_for_free);
                // "Learn more" launches the upgrade screen, and cancel does nothing beyond closing
                // the dialog.
                builder.k(R.string.learn_more, this::launchUpgrade);
                builder.j(R.string.cancel, (dialog, which) -> {});
                builder.h();
                return false;
            }

            // The accepted switch value goes straight to AdManager.setAdsEnabled, so true enables
            // ads and false disables them.
            AdManager.setAdsEnabled(getContext(), newProEnabled);

            return true;
        }

        public boolean applyLocationToggle(final SwitchPreference location, Preference preference, Object newValue) {
            // Branches on location.O. When it is false, the fine-location permission is requested
            // with request code 0. Otherwise the user is sent to the app's system settings page
            // through a dialog.
            if (!location.O) {
                // Ask for the location permission
                requestPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
                }, 0);
            } else {
                // Go to the Settings activity to toggle the permission off
                a9.b_2 builder = new a9.b_2(getContext());
                builder.n(R.string.pref_system_setting);
                builder.i(R.string.pref_must_go_to_system_settings);
                builder.k(R.string.pref_open_settings, (dialog, which) -> openAppDetails(preference, dialog, which));
                builder.j(R.string.cancel, null);
                // Whenever the dialog is dismissed, by either button or otherwise, the switch is
                // reset from the real permission grant, because this method has already returned
                // true.
                DialogInterface.OnDismissListener dismissListener = di -> location.Z(isLocationEnabled(getContext()));
                builder.a.p = dismissListener;
                builder.a().show();
            }
            // Always returns true, so the switch value changes at once. The dismiss listener and
            // onResume bring it back in line with the actual grant.
            return true;
        }

        public static void applyZipInputType(EditText text) {
            // The flags combine class text with the postal-address variation for the zip field.
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        }

        public static CharSequence zipSummary(EditTextPreference zip, SettingsActivity settingsActivity, Preference preference) {
            String text = zip.U;
            // A null or empty stored text shows R.string.not_set. Any other text, such as "12345",
            // is shown as it is.
            return TextUtils.isEmpty(text) ? settingsActivity.getString(R.string.not_set) : text;
        }

        public CharSequence notificationsSummary(Preference preference) {
            Context context = getContext();
            // The boolean a() of an androidx.core.app.b_2 built on the context selects pref_on or
            // pref_off. It is evaluated each time the summary is requested.
            return getString(new androidx.core.app.b_2(context).a() ? R.string.pref_on : R.string.pref_off);
        }

        public CharSequence emailsSummary(SettingsFragmentHelper helper, Preference preference) {
            // The checks run in order. A disabled email setting (default true) shows pref_off even
            // if an address is stored. Only with email on does a missing address (default null)
            // show pref_no_address_provided.
            if (!helper.getBooleanSetting("email", true)) {
                return getString(R.string.pref_off);
            }
            if (helper.getStringSetting("emailAddress", null) == null) {
                return getString(R.string.pref_no_address_provided);
            }
            return getString(R.string.pref_on);
        }

        public boolean openNotificationSettings(Preference notificationsParent) {
            Context context = getContext();
            Intent intent = new Intent();

            // API 26 and above use the standard EXTRA_APP_PACKAGE extra. API 21 to 25 pass
            // "app_package" and "app_uid" extras with the same action. Older releases fall back to
            // the app details screen, addressed by a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            }

            context.startActivity(intent);

            // Returns false after starting the activity.
            return false;
        }

        public void launchUpgrade(DialogInterface dialog, int which) {
            UpgradeToProActivity.launch(getContext(), "settings", null);
        }

        public boolean openExtensionsDesktop(Preference preference) {
            ExtensionsDesktopActivity.start(getContext(), "settings");
            // Opens the desktop extensions screen with "settings" passed as its start argument and
            // returns false.
            return false;
        }

        public boolean openExtensionsMobile(Preference preference) {
            startActivity(new Intent(getContext(), ExtensionsMobileActivity.class));
            return false;
        }

        private static boolean isLocationEnabled(Context context) {
            // Compares the result of d0.a_2.a for ACCESS_FINE_LOCATION with PERMISSION_GRANTED;
            // the location switch uses it in three places.
            return d0.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        public void showSecrets() {
            // Sets the static flag first so WatchlistFragment also sees it later, even if neither
            // category is present in this hierarchy.
            SettingsActivity.secretsUnlocked = true;
            final Preference secretsCategory = findPreference("secretsCategory");
            if (secretsCategory != null) {
                secretsCategory.W(true);
            }
            final Preference watchlistParent = findPreference("watchlistParent");
            if (watchlistParent != null) {
                watchlistParent.W(true);
            }

        }

        public void openAppDetails(Preference preference, DialogInterface dialog, int which) {
            // Launch the App Details
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The URI has the form package:<name>, where the name comes from
            // preference.a.getPackageName(), which is what the app details action expects.
            Uri uri = Uri.fromParts("package", preference.a.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

        public void applyDesktopExtensionStatus(com.google.firebase.firestore.b_2 document, com.google.firebase.firestore.c_2 exception) {

            final Preference preference = findPreference("extensions_desktop");

            // Installed means the document is non-null and at least one of desktop.chrome,
            // desktop.safari or desktop.edge is non-null. Example: a document with only
            // desktop.edge shows installed. A null document shows not_installed, and the exception
            // is never inspected.
            boolean installed = document != null && (document.c("desktop.chrome") != null || document.c("desktop.safari") != null || document.c("desktop.edge") != null);
            preference.T(getString(installed ? R.string.installed : R.string.not_installed));
        }
    }

    @Keep
    public static class AccountFragment extends androidx.preference.c_2 implements FirebaseAuth.a_2 {

        /**
         * The listener is created before the form exists, so its c callback reaches the form
         * through this field instead of a captured local.
         */
        private ConsentForm form;

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            setPreferencesFromResource(R.xml.preferences_account, s);
            SettingsActivity settingsActivity = (SettingsActivity)getActivity();

            SettingsFragmentHelper helper = settingsActivity.prefsHelper;

            helper.preferenceFragment = this;
            helper.applySettings();

            // Clicking sign-in goes through the activity's shared authHelper via launchSignInFlow.
            findPreference("signIn").g = preference -> launchSignInFlow(settingsActivity, preference);

            // Configure GDPR preferences
            Preference analytics = findPreference("analytics");
            analytics.M = pref -> analyticsSummary(helper, pref);
            analytics.B();

            Preference gdpr_consent = findPreference("gdpr_consent");
            // The consent summary is read once from AdManager at build time. After that, only the
            // consent-form callbacks update it.
            gdpr_consent.S(AdManager.hasGdprConsent(getContext()) ? R.string.pref_on : R.string.pref_off);
            findPreference("gdpr_consent").g = this::onDisplayConsentClicked;
            findPreference("userDataDownload").g = this::downloadUserData;
            findPreference("userDataDelete").g = preference -> confirmDeleteUser(settingsActivity, preference);

        }

        @Override
        public void onStart() {
            super.onStart();

            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.d(this);
        }

        @Override
        public void onStop() {
            super.onStop();

            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.d.remove(this);
        }

        @Override
        public void onAuthStateChanged(FirebaseAuth auth) {
            Preference signIn = findPreference("signIn");
            // Returns early when signIn is not in the hierarchy, as the account handler in
            // RootFragment does.
            if (signIn == null) {
                return;
            }
            r_2 user = auth.f;
            // With no user, or when g6_2.d(email) holds, the preference gets the sign-in title and
            // a null summary. Otherwise it gets the switch-accounts title with the email as the
            // summary.
            if (user == null) {
                signIn.U(R.string.pref_sign_in);
                signIn.T(null);
            } else {
                String email = user.X0();
                if (g6_2.d(email)) {
                    signIn.U(R.string.pref_sign_in);
                    signIn.T(null);
                } else {
                    signIn.U(R.string.pref_switch_accounts);
                    signIn.T(email);
                }
            }
        }

        public void displayConsentForm(Preference preference) {

            URL privacyUrl = null;
            // If the URL is malformed, privacyUrl stays null after the error is logged, and the
            // builder receives null.
            try {
                privacyUrl = new URL("https://app-vendor.example/privacy/");
            } catch (MalformedURLException e) {
                logging.AppLogger.tree.error(e, "Error processing privacy policy url");
            }
            ConsentForm.Builder formBuilder = new ConsentForm.Builder(getContext(), privacyUrl);

            ConsentFormListener listener = new ConsentFormListener() {
                @Override
                public void a(ConsentStatus status, Boolean userPrefersAdFree) {

                    logging.AppLogger.tree.debug("Consent status: %s", status);

                    // Only ConsentStatus.PERSONALIZED stores consent as true. Every other status
                    // stores false, and the preference summary follows.
                    if (status.equals(ConsentStatus.PERSONALIZED)) {
                        AdManager.setGdprConsent(getContext(), true);
                        preference.S(R.string.pref_on);
                    } else {
                        AdManager.setGdprConsent(getContext(), false);
                        preference.S(R.string.pref_off);
                    }
                }

                @Override
                public void b(String errorDescription) {
                    logging.AppLogger.tree.error("Error loading consent form: " + errorDescription);
                    // On a load error the stored consent is flipped, not left as it was. Example:
                    // consent true before the error becomes false with pref_off, and false becomes
                    // true with pref_on.
                    boolean accept = !AdManager.hasGdprConsent(getContext());
                    AdManager.setGdprConsent(getContext(), accept);
                    preference.S(accept ? R.string.pref_on : R.string.pref_off);
                }

                @Override
                public void c() {
                    // The null check is needed because this callback reads the field, which is
                    // assigned only after the builder is configured.
                    if (form != null) {
                        form.h();
                    }
                }

                @Override
                public void d() {
                }
            };
            formBuilder.g(listener);
            formBuilder.i();
            formBuilder.h();
            // The listener, i() and h() are applied to the builder before the ConsentForm is built
            // from it, and g() is called on the form only after that.
            form = new ConsentForm(formBuilder, null);
            form.g();
        }

        public boolean onDisplayConsentClicked(Preference preference) {
            displayConsentForm(preference);
            // Returns true after calling displayConsentForm.
            return true;
        }

        public boolean confirmDeleteUser(SettingsActivity settingsActivity, Preference preference) {

            a9.b_2 builder = new a9.b_2(getActivity());
            builder.n(R.string.pref_confirm_delete_user);
            builder.i(R.string.pref_confirm_delete_user_message);
            // Only the delete button does anything: it calls performSignOut with the activity
            // captured when the preferences were built.
            builder.k(R.string.pref_delete, (dialog, which) -> performSignOut(settingsActivity, dialog, which));
            builder.j(R.string.cancel, (dialog, which) -> {
                // Do nothing
            });
            builder.h();

            // Returns false once the dialog has been shown; the deletion itself waits for the
            // dialog button.
            return false;
        }

        /**
         * The activity stack closes once the user is deleted. A failed delete (it may need a recent
         * sign-in) shows its error and leaves the app open.
         */
        public static void finishAfterDelete(SettingsActivity settingsActivity, n8.i_2 task) {
            if (task.t()) {
                settingsActivity.finishAffinity();
            } else {
                Toast.makeText(settingsActivity, task.o().getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        public static void performSignOut(SettingsActivity settingsActivity, DialogInterface dialog, int which) {

            // Delete the signed-in user
            r_2 authUser = FirebaseAuth.getInstance().f;
            // The branch depends on whether FirebaseAuth has a current user. With a user, a
            // deletion request is built; with none, every activity in the task is closed
            // immediately.
            if (authUser != null) {
                // The auth instance is taken again through authUser.g1() and used for both the
                // request and its helper.
                FirebaseAuth authInstance = FirebaseAuth.getInstance(authUser.g1());

                cc_2 authHelper = authInstance.e;
                v0_2 reauthHandler = new v0_2(authInstance, authUser);
                re_2 request = new hc_2();
                request.e(authUser);
                request.b(reauthHandler);
                // The same v0_2 handler is passed to both b and c of the request, and e receives
                // the user.
                request.c(reauthHandler);

                // Launch the request with a callback
                authHelper.a(request).d(task -> finishAfterDelete(settingsActivity, task));

            } else {
                // Turn app off
                settingsActivity.finishAffinity();
            }
        }

        public void shareUserDataText(String shareText, DialogInterface dialog, int which) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The link is sent as plain text but labelled application/json, and the chooser title
            // comes from share_links.
            sendIntent.setType("application/json");

            Intent shareIntent = Intent.createChooser(sendIntent, getResources().getText(R.string.share_links));
            startActivity(shareIntent);
        }

        public boolean downloadUserData(Preference preference) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Only a signed-in user gets a link. Signed-out users get no dialog, but the method
            // still returns true.
            if (auth.a() != null) {
                FirebaseFirestore db = FirebaseFirestore.d();
                // The id comes from db.a("users").m().h(). It is used both in the link and in the
                // data written to the user's document.
                String id = db.a("users").m().h();

                String shareText = String.format("https://app-vendor.example/user-data?download=%s", id);

                // save the id to the user
                HashMap<String, String> data = new HashMap<>();
                data.put("download", id);
                // The map {"download": id} is written to the user document with the yb.s_2.d
                // option before the dialog is shown.
                UserDocumentHelper.getUserDocument(db.a("users")).l(data, yb.s_2.d);

                a9.b_2 builder = new a9.b_2(getActivity());
                builder.n(R.string.pref_download_data);
                // The message is the copy-link prompt, a blank line, and then the generated link.
                builder.a.g = getString(R.string.pref_copy_generated_link) + "\n\n" + shareText;
                builder.k(R.string.pref_share, (dialog, which) -> shareUserDataText(shareText, dialog, which));
                builder.j(R.string.copy, (dialog, which) -> copyUserDataText(shareText, dialog, which));

                builder.h();
            }
            return true;
        }

        public void copyUserDataText(String shareText, DialogInterface dialog, int which) {

            Context context = getContext();
            // getContext() returns null once the fragment is detached, so a button press after
            // that copies nothing and shows no toast.
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("user-data", shareText);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        }

        public CharSequence analyticsSummary(SettingsFragmentHelper helper, Preference pref) {
            // Analytics sharing is counted as on unless the helper has stored false, matching the
            // default in AnalyticsSharingFragment.
            boolean analyticsEnabled = helper.getBooleanSetting("analyticsSharing", true);

            return getString(analyticsEnabled ? R.string.pref_on : R.string.pref_off);
        }

        public static boolean launchSignInFlow(SettingsActivity settingsActivity, Preference preference) {
            // Delegates to the activity's authHelper and returns false.
            settingsActivity.authHelper.launchSignIn();
            return false;
        }
    }

    @Keep
    public static class EmailsFragment extends androidx.preference.c_2 {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            setPreferencesFromResource(R.xml.preferences_emails, s);
            SettingsActivity settingsActivity = (SettingsActivity)getActivity();

            SettingsFragmentHelper helper = settingsActivity.prefsHelper;

            // This is the only fragment that assigns the helper to the preference manager's d
            // field, and it does so before registering with the helper and applying settings.
            getPreferenceManager().d = helper;
            helper.preferenceFragment = this;
            helper.applySettings();

            SwitchPreferenceCompat email = (SwitchPreferenceCompat)findPreference("email");
            EditTextPreference emailAddress = (EditTextPreference)findPreference("emailAddress");

            emailAddress.V = EmailsFragment::applyEmailInputType;

            // Configure our event listeners
            emailAddress.f = (preference, newValue) -> toggleEmail(helper, email, preference, newValue);
            email.f = (preference, newValue) -> applyEmailAddressChange(emailAddress, email, preference, newValue);

            FirebaseAuth fbAuth = FirebaseAuth.getInstance();
            r_2 signedInUser = fbAuth.f;
            String email_address = signedInUser == null ? null : signedInUser.X0();
            // The address is filled from the signed-in account only when no address is stored and
            // g6_2.d(email) is false. A stored address is never overwritten.
            if (emailAddress.U == null && !g6_2.d(email_address)) {
                emailAddress.Z(email_address);
            }
            // The summary shows the stored address while email.O is true and pref_off otherwise.
            email.V(email.O ? emailAddress.U : getString(R.string.pref_off));
        }

        public static void applyEmailInputType(EditText text) {
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        public boolean applyEmailAddressChange(EditTextPreference emailAddress, SwitchPreferenceCompat email, Preference preference, Object newValue) {
            boolean newEmailEnabled = (Boolean) newValue;
            if (newEmailEnabled) {
                // Turning the switch on with an address already set accepts the change and shows
                // the address. Turning it on without one opens the address dialog and returns
                // false, so the switch stays off until the user saves an address.
                if (!g6_2.d(emailAddress.U)) {
                    email.V(emailAddress.U);
                    return true;
                }
                // Premature--open the Edit text dialog
                emailAddress.N();
                return false;
            } else {
                email.V(getString(R.string.pref_off));
                return true;
            }
        }

        public static boolean toggleEmail(SettingsFragmentHelper helper, SwitchPreferenceCompat email, Preference preference, Object newValue) {
            // Runs when the address is edited. If the email setting is on (default true), the
            // switch gets Z(true) and the new address becomes its summary. It always returns true,
            // so the address is saved either way.
            if (helper.getBooleanSetting("email", true)) {
                email.Z(true);
                email.V((String) newValue);
            }
            return true;
        }
    }

    @Keep
    public static class AnalyticsSharingFragment extends androidx.preference.c_2 {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            setPreferencesFromResource(R.xml.preferences_analytics, s);
            SettingsActivity settingsActivity = (SettingsActivity)getActivity();

            SettingsFragmentHelper helper = settingsActivity.prefsHelper;

            // The helper is set on the preference's c field before the fragment registers with the
            // helper and calls applySettings.
            findPreference("analyticsSharing").c = helper;
            helper.preferenceFragment = this;
            helper.applySettings();

            SwitchPreferenceCompat analyticsSharing = (SwitchPreferenceCompat)findPreference("analyticsSharing");
            analyticsSharing.f = this::applyAnalyticsSharing;

            boolean analyticsEnabled = helper.getBooleanSetting("analyticsSharing", true);
            // The initial summary uses the same "analyticsSharing" default of true as the account
            // screen's summary.
            analyticsSharing.V(getString(analyticsEnabled ? R.string.pref_on : R.string.pref_off));
        }

        public boolean applyAnalyticsSharing(Preference preference, Object newValue) {
            boolean value = (Boolean) newValue;
            preference.V(getString(value ? R.string.pref_on : R.string.pref_off));

            // Apply the choice to performance monitoring
            kd.b_2 performance = kd.b_2.a();
            Boolean enabled = value;
            // All of the performance work runs while locked on the performance instance.
            synchronized (performance) {
                boolean appInitialized = true;
                try {
                    // If qa.d_2.c() throws IllegalStateException, the app is treated as not
                    // initialized, and the whole performance block is skipped without an error.
                    qa.d_2.c();
                } catch (IllegalStateException e) {
                    appInitialized = false;
                }
                if (appInitialized) {
                    // When performance.b.f() is true, only the "permanently disabled" line is
                    // logged and no value is written.
                    if (performance.b.f()) {
                        if (kd.b_2.g.b) {
                            Log.i("FirebasePerformance", "Firebase Performance is permanently disabled");
                        }
                    } else {
                        // The choice is passed to performance.b.s, and then performance.c takes
                        // the boxed value. The stored state falls back to performance.b.g() only
                        // for a null.
                        performance.b.s(enabled);
                        if (enabled != null) {
                            performance.c = enabled;
                        } else {
                            performance.c = performance.b.g();
                        }
                        // Each state is logged only when kd.b_2.g.b is set, and the comparison
                        // uses Boolean.equals so a null value logs nothing.
                        if (Boolean.TRUE.equals(performance.c)) {
                            if (kd.b_2.g.b) {
                                Log.i("FirebasePerformance", "Firebase Performance is Enabled");
                            }
                        } else if (Boolean.FALSE.equals(performance.c)) {
                            if (kd.b_2.g.b) {
                                Log.i("FirebasePerformance", "Firebase Performance is Disabled");
                            }
                        }
                    }
                }
            }

            // Apply the choice to analytics collection
            x1_2 analytics = FirebaseAnalytics.getInstance(getContext()).a;
            // Analytics collection is updated by running an f1_2 with the choice on analytics.a.
            // This happens even if the performance block was skipped, and the method returns true.
            analytics.a.execute(new f1_2(analytics, enabled));
            return true;
        }
    }

    @Keep
    public static class WatchlistFragment extends androidx.preference.c_2 {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            setPreferencesFromResource(R.xml.preferences_watchlist, s);

            Context context = getContext();
            // The labels and values are paired by index, and "default" is first, so it is selected
            // when nothing is stored.
            setUpListPreference(
                "background_refresh_interval_override_string",
                new CharSequence[]{
                    context.getString(R.string.default_),
                    context.getString(R.string.once_daily),
                    context.getString(R.string.every_4_hours),
                    context.getString(R.string.every_hour),
                    context.getString(R.string.never)
                },
                new CharSequence[]{
                    "default",
                    "daily",
                    "4-hours",
                    "hourly",
                    "never",
                },
                this::applyRefreshInterval
            );
            // The popular or all setting needs no side effect, so its listener accepts every
            // change.
            setUpListPreference(
                "background_refresh_popular_miners_override",
                new CharSequence[]{context.getString(R.string.popular_retailers_only), context.getString(R.string.all_retailers)},
                new CharSequence[]{"popular", "all"},
                WatchlistFragment::acceptAnyChange
            );
            final Preference backgroundRefreshVisible = findPreference("background_refresh_visible");
            // background_refresh_visible receives W(true) only after showSecrets has run in this
            // process. A long-press on the help view has the same effect later.
            if (SettingsActivity.secretsUnlocked) {
                backgroundRefreshVisible.W(true);
            }
            // Posted, so the activity's help view is looked up after this creation pass has
            // finished.
            new Handler().post(() -> attachHelpLongClick(backgroundRefreshVisible));
        }

        @Override
        public void onStop() {
            super.onStop();

            // Every time this screen stops, the periodic worker is enabled with true, after any
            // interval change made while it was open.
            BackgroundAvailabilityWorker.enablePeriodicWorker(getContext(), true);
        }

        // Stores the chosen refresh interval in seconds
        public boolean applyRefreshInterval(Preference preference, Object newValue) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Example: "4-hours" stores 14400 and "hourly" stores 3600. "default" removes the key,
            // and "never" stores -1. A value matching no case writes nothing, and the change is
            // still accepted.
            switch ((String) newValue) {
                case "daily":
                    prefs.edit().putInt("background_refresh_interval_override", 86400).apply();
                    break;
                case "4-hours":
                    prefs.edit().putInt("background_refresh_interval_override", 14400).apply();
                    break;
                case "hourly":
                    prefs.edit().putInt("background_refresh_interval_override", 3600).apply();
                    break;
                case "default":
                    prefs.edit().remove("background_refresh_interval_override").apply();
                    break;
                case "debug":
                    prefs.edit().putInt("background_refresh_interval_override", 960).apply();
                    break;
                case "never":
                    prefs.edit().putInt("background_refresh_interval_override", -1).apply();
                    break;
            }

            return true;
        }

        public void attachHelpLongClick(final Preference backgroundRefresh) {
            // Long-pressing the activity's help view makes the background-refresh preference
            // visible through enablePreferenceOnClick.
            getActivity().findViewById(R.id.help).setOnLongClickListener(view -> enablePreferenceOnClick(backgroundRefresh, view));
        }

        public static boolean enablePreferenceOnClick(final Preference backgroundRefresh, View view) {
                if (backgroundRefresh != null) {
                    backgroundRefresh.W(true);
                }
                // Returning true marks the long click as consumed, even when the preference is
                // null.
                return true;
        }

        public static boolean acceptAnyChange(Preference preference, Object newValue) {
            return true;
        }

        private ListPreference setUpListPreference(String key, CharSequence[] entries, CharSequence[] entryValues, Preference.d_2 listener) {
            final ListPreference pref = (ListPreference)findPreference(key);
            pref.b0(entries);
            pref.V = entryValues;
            // When a0() is null, the first entry becomes both the summary and the stored value.
            // Otherwise the summary shows a0().
            if (pref.a0() == null) {
                pref.T(entries[0]);
                pref.c0(entryValues[0].toString());
            } else {
                pref.T(pref.a0());
            }

            // Both watchlist lists go through handlePopularMinersChange. Unlike SecretsFragment's
            // version, this one does not save the value itself.
            pref.f = (preference, newValue) -> handlePopularMinersChange(entries, entryValues, pref, listener, preference, newValue);

            return pref;
        }

        public static boolean handlePopularMinersChange(CharSequence[] entries, CharSequence[] entryValues, ListPreference pref, Preference.d_2 listener, Preference preference, Object newValue) {
                // newValue must be one of entryValues; otherwise indexOf returns -1 and the array
                // access throws. Example: "hourly" is at index 3, so the summary becomes the
                // every_hour label. The listener's result decides whether the change is accepted,
                // and a null listener accepts it.
                pref.T(entries[Arrays.asList(entryValues).indexOf(newValue)]);
                return listener != null ? listener.g(preference, newValue) : true;
        }
    }

    @Keep
    public static class SecretsFragment extends androidx.preference.c_2 {

        /**
         * The key under which the chosen Prospector environment string is saved. The two values
         * below are the only entries offered for it.
         */
        public static final String KEY_PROSPECTOR_ENVIRONMENT = "prospector_environment";
        public static final String VALUE_STAGING = "staging";
        public static final String VALUE_PRODUCTION = "production";

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // The remote-config values are seeded before the XML is loaded, so preferences bound
            // to these keys find stored values instead of their XML defaults.
            initFromRemoteConfigDefaults();

            setPreferencesFromResource(R.xml.preferences_secrets, s);

            SwitchPreference skipDlp = (SwitchPreference)findPreference("skip_dlp");
            Preference skipDlpInfo = (Preference)findPreference("skip_dlp_info");
            // Choosing a URL handler also switches which of skipDlp and its info row receives
            // W(true); see applyUrlHandler.
            setUpListPreference(
                "url_handler",
                new CharSequence[]{"Send to Chrome", "Send to System Browser", "Use WebView Behind"},
                new CharSequence[]{"external", "internal", "custom"},
                (preference, newValue) -> applyUrlHandler(skipDlp, skipDlpInfo, preference, newValue)
            );
            skipDlp.f = this::applySkipDlp;
            skipDlp.Z(ConfigPreferences.getSkipDlp(getContext()));
            // These two calls are exact opposites. Example: the "custom" handler gives the
            // skip_dlp switch W(false) and the info row W(true), and any other handler gives the
            // reverse.
            skipDlp.W(!ConfigPreferences.getUrlHandler(getContext()).equals("custom"));
            skipDlpInfo.W(ConfigPreferences.getUrlHandler(getContext()).equals("custom"));

            setUpListPreference(
                "navigation",
                new CharSequence[]{"Tab Bar", "Bottom Sheet"},
                new CharSequence[]{"tabbar", "bottomsheet"},
                this::applyNavigation
            );
            setUpListPreference(
                "search",
                new CharSequence[]{"Legacy", "Deals", "Universal"},
                new CharSequence[]{"legacy", "deals", "universal"},
                this::applySearch
            );
            setUpListPreference(
                "compare",
                new CharSequence[]{"Product Screen", "Bottom Sheet"},
                new CharSequence[]{"product_screen", "bottomsheet"},
                this::applyCompare
            );
            findPreference("tutorials").g = this::resetTutorials;

            Preference adInlineStart = (SeekBarPreference)findPreference("ad_inline_start");
            adInlineStart.f = this::applyInlineStart;
            // The current value is written into the summary as a string, because the seek bar's
            // summary is not updated automatically.
            adInlineStart.T("" + ConfigPreferences.getInlineStart(getContext()));

            Preference adInlineFrequency = (SeekBarPreference)findPreference("ad_inline_frequency");
            adInlineFrequency.f = this::applyInlineFrequency;
            adInlineFrequency.T("" + ConfigPreferences.getInlineFrequency(getContext()));

            ListPreference adFormat = setUpListPreference(
                "ad_admob_format",
                new CharSequence[]{"Native", "Adaptive Banner", "Smart Banner", "Medium Rectangle", "Large Banner", "Banner"},
                new CharSequence[]{   "native",   "adaptive_banner",   "smart_banner",   "medium_rectangle",   "large_banner",   "banner"},
                this::applyAdmobFormat
            );
            ListPreference nimbusFormat = setUpListPreference(
                "ad_nimbus_format",
                new CharSequence[]{"Medium Rectangle", "Banner"},
                new CharSequence[]{   "medium_rectangle",   "banner"},
                this::applyNimbusFormat
            );
            // The collapsible-banner list receives W(true) only while the AdMob format is not
            // "native". applyAdmobFormat updates this when the format changes.
            setUpListPreference(
                "ad_banner_collapsible",
                new CharSequence[]{getString(R.string.disabled), getString(R.string.enabled)},
                new CharSequence[]{   "default",   "top"},
                this::applyBannerCollapsible
            ).W(!"native".equals(ConfigPreferences.getAdFormat(getContext())));

            setUpListPreference(
                "ad_sdk",
                new CharSequence[]{"Admob", "Nimbus", "Hybrid", "No Ads"},
                new CharSequence[]{   "admob",   "nimbus",   "hybrid",   "no_ads"},
                (preference, newValue) -> applyAdSdk(adFormat, nimbusFormat, (SeekBarPreference)adInlineStart, (SeekBarPreference)adInlineFrequency, preference, newValue)
            );
            // The starting visibility follows the same rules as applyAdSdk. Example: "hybrid"
            // enables both format lists, "nimbus" enables only the Nimbus one, and "no_ads" gives
            // false to all four ad preferences.
            final boolean adMob = "admob".equals(ConfigPreferences.getAdSdk(getContext()));
            final boolean nimbus = "nimbus".equals(ConfigPreferences.getAdSdk(getContext()));
            final boolean noAds = "no_ads".equals(ConfigPreferences.getAdSdk(getContext()));
            final boolean hybrid = "hybrid".equals(ConfigPreferences.getAdSdk(getContext()));
            adFormat.W((adMob || hybrid) && !noAds);
            nimbusFormat.W((nimbus || hybrid) && !noAds);
            adInlineStart.W(!noAds);
            adInlineFrequency.W(!noAds);

            ListPreference prospectorEnvironment = (ListPreference)findPreference(KEY_PROSPECTOR_ENVIRONMENT);
            prospectorEnvironment.b0(new CharSequence[]{
                "Production",
                "Staging"
            });
            prospectorEnvironment.V = new CharSequence[]{
                VALUE_PRODUCTION,
                VALUE_STAGING
            };
            prospectorEnvironment.f = (preference, newValue) -> applyProspectorEnvironment(prospectorEnvironment, preference, newValue);
            // When the W field is null, the summary shows "Staging" for debuggable builds and
            // "Production" otherwise.
            if (prospectorEnvironment.W == null) {
                prospectorEnvironment.T(TordeRaApplication.isDebuggable() ? "Staging" : "Production");
            }

            // Camera 0 is the only camera whose sizes are offered here.
            setUpCameraPreviewSizePreference( 0);

        }

        private void initFromRemoteConfigDefaults() {
            Context context = getContext();
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final SharedPreferences.Editor editor = prefs.edit();

            // Each key is seeded only if nothing is stored, so values chosen earlier always win
            // over remote defaults.
            if (prefs.getString("navigation", null) == null) {
                editor.putString("navigation", ConfigPreferences.getNavigation(context));
            }
            if (prefs.getString("search", null) == null) {
                editor.putString("search", ConfigPreferences.getSearch(context));
            }
            if (prefs.getString("compare", null) == null) {
                editor.putString("compare", ConfigPreferences.getCompare(context));
            }
            if (prefs.getString("url_handler", null) == null) {
                editor.putString("url_handler", ConfigPreferences.getUrlHandler(context));
            }
            if (!prefs.contains("skip_dlp")) {
                editor.putBoolean("skip_dlp", ConfigPreferences.getSkipDlp(context));
            }
            if (prefs.getString("ad_sdk", null) == null) {
                editor.putString("ad_sdk", ConfigPreferences.getAdSdk(context));
            }
            if (prefs.getString("ad_admob_format", null) == null) {
                editor.putString("ad_admob_format", ConfigPreferences.getAdFormat(context));
            }
            if (prefs.getString("ad_nimbus_format", null) == null) {
                editor.putString("ad_nimbus_format", ConfigPreferences.getNimbusFormat(context));
            }
            if (prefs.getString("ad_banner_collapsible", null) == null) {
                // Seeding can pass null here. SharedPreferences treats putString with null as a
                // removal, so the key may stay absent.
                editor.putString("ad_banner_collapsible", ConfigPreferences.getString(context, "ad_banner_collapsible", null));
            }
            // -1 is the missing sentinel for the ints, so a stored -1 is also replaced by the
            // remote default.
            if (prefs.getInt("ad_inline_start", -1) == -1) {
                editor.putInt("ad_inline_start", ConfigPreferences.getInlineStart(context));
            }
            if (prefs.getInt("ad_inline_frequency", -1) == -1) {
                editor.putInt("ad_inline_frequency", ConfigPreferences.getInlineFrequency(context));
            }

            // All of the seeds are committed together with a single apply.
            editor.apply();
        }

        public boolean applyCameraPreviewSize(ListPreference ppCameraPreviewResolution, Map outputSizeLookup, Preference pref, Object newValue) {
            String preview = (String) newValue;

            ppCameraPreviewResolution.T(preview);

            // The picture size is looked up by preview string. A preview with no matching picture
            // gives null, which clears the stored picture size.
            String outputSize = (String) outputSizeLookup.get(preview);

            Activity activity = getActivity();
            // Both keys are saved together so getScannerResolution always reads a matching pair.
            saveString(activity, "scanner_picture_size", outputSize);
            saveString(activity, "scanner_preview_size", preview);

            return true;
        }

        public static com.zalvaza.tordera.scanner.ScannerUtils.Resolution getScannerResolution(Context context) {

            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String previewSize = preferences.getString("scanner_preview_size", null);
                String outputSize = preferences.getString("scanner_picture_size", null);

                // Both stored strings are parsed by w6.a_2.a. Any exception, from missing or
                // unreadable values, makes the method return null instead of a Resolution.
                return new com.zalvaza.tordera.scanner.ScannerUtils.Resolution(
                        w6.a_2.a(previewSize),
                        w6.a_2.a(outputSize)
                );
            } catch (Exception e) {
                return null;
            }
        }

        @SuppressWarnings("deprecation")
        private void setUpCameraPreviewSizePreference(int cameraId) {
            ListPreference ppCameraPreviewResolution = (ListPreference)findPreference("scanner_resolution");

            Camera camera = null;

            try {
                // The camera is opened only to list its sizes, and the finally block releases it
                // on both success and failure.
                camera = Camera.open(cameraId);
                List<com.zalvaza.tordera.scanner.ScannerUtils.Resolution> resolutions = com.zalvaza.tordera.scanner.ScannerUtils.getSupportedResolutions(camera);
                String[] previewSizes = new String[resolutions.size()];
                HashMap outputSizeLookup = new HashMap();
                for (int i = 0; i < resolutions.size(); ++i) {
                    com.zalvaza.tordera.scanner.ScannerUtils.Resolution resolution = resolutions.get(i);
                    previewSizes[i] = resolution.preview.toString();
                    if (resolution.picture != null) {
                        // Only resolutions with a picture size get a lookup entry.
                        // applyCameraPreviewSize stores null for the others.
                        outputSizeLookup.put(resolution.preview.toString(), resolution.picture.toString());
                    }
                }

                ppCameraPreviewResolution.b0(previewSizes);
                ppCameraPreviewResolution.V = previewSizes;
                if (ppCameraPreviewResolution.a0() == null) {

                    // With no stored choice, findBestResolution is given 1024 and 768. Its preview
                    // becomes the value and summary, and both sizes are saved.
                    com.zalvaza.tordera.scanner.ScannerUtils.Resolution resolution = com.zalvaza.tordera.scanner.ScannerUtils.findBestResolution(camera, 1024, 768);

                    String selectedValue = resolution.preview.toString();
                    ppCameraPreviewResolution.c0(selectedValue);
                    ppCameraPreviewResolution.T(selectedValue);

                    saveString(getActivity(), "scanner_picture_size", resolution.picture == null ? null : resolution.picture.toString());
                    saveString(getActivity(), "scanner_preview_size", resolution.preview == null ? null : resolution.preview.toString());

                } else {
                    ppCameraPreviewResolution.T(ppCameraPreviewResolution.a0());
                }

                ppCameraPreviewResolution.f = (preference, newValue) -> applyCameraPreviewSize(ppCameraPreviewResolution, outputSizeLookup, preference, newValue);

            } catch (Exception exc) {
                logging.AppLogger.error(exc);
                // Any failure, such as the camera being unavailable or in use, is logged, and the
                // preference then receives W(false).
                ppCameraPreviewResolution.W(false);
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
        }

        public void onRebirthConfirmed(DialogInterface dialog, int which) {
            // Restarting is the only way the navigation change takes effect, which is why it is
            // called from the restart dialog.
            triggerRebirth(getContext());
        }

        public boolean applyProspectorEnvironment(ListPreference prospectorEnvironment, Preference liveProspector, Object newValue) {
            // The labels come from U and the values from V, paired by index. Example: "staging" is
            // at index 1, so the summary becomes "Staging".
            int index = Arrays.asList(prospectorEnvironment.V).indexOf(newValue);
            liveProspector.T(prospectorEnvironment.U[index]);

            // The new environment is saved before Prospector is reset and warmed up again.
            saveString(getActivity(), KEY_PROSPECTOR_ENVIRONMENT, newValue.toString());

            Prospector.resetProspector();
            Prospector.warmUp(getContext());

            return true;
        }

        public static void saveString(Context context, String key, String value) {
            // Uses apply, so the in-memory preferences change at once and the disk write happens
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }

        public static void triggerRebirth(Context context) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            ComponentName componentName = intent.getComponent();
            // makeRestartActivityTask builds an intent for the launcher component that starts a
            // fresh task. exit(0) then ends this process, so the new start begins from scratch.
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            context.startActivity(mainIntent);
            Runtime.getRuntime().exit(0);
        }

        public boolean applyAdSdk(ListPreference adFormat, ListPreference nimbusFormat, SeekBarPreference inlineStart, SeekBarPreference inlineFrequency, Preference pref, Object newValue) {
            // Visibility depends on the new value. "no_ads" gives false to all four. "hybrid"
            // gives true to all four. "admob" or "nimbus" shows only its own format list, and the
            // inline start and frequency stay visible.
            if (newValue.toString().equals("no_ads")) {
                adFormat.W(false);
                nimbusFormat.W(false);
                inlineStart.W(false);
                inlineFrequency.W(false);
            } else if (newValue.toString().equals("hybrid")) {
                adFormat.W(true);
                nimbusFormat.W(true);
                inlineStart.W(true);
                inlineFrequency.W(true);
            } else {
                adFormat.W(newValue.toString().equals("admob"));
                nimbusFormat.W(newValue.toString().equals("nimbus"));
                inlineStart.W(true);
                inlineFrequency.W(true);
            }

            // The value is persisted before AdManager is reset and initialized again, so the new
            // instance starts after the change.
            ConfigPreferences.setString(getContext(), "ad_sdk", newValue.toString(), true);

            AdManager.resetInstance();
            AdManager.getInstance(getContext()).initialize(getContext());
            return true;
        }

        public boolean applyNimbusFormat(Preference pref, Object newValue) {
            ConfigPreferences.setString(getContext(), "ad_nimbus_format", newValue.toString(), true);
            return true;
        }

        public boolean applyBannerCollapsible(Preference pref, Object newValue) {
            ConfigPreferences.setString(getContext(), "ad_banner_collapsible", newValue.toString(), true);
            return true;
        }

        public boolean applyAdmobFormat(Preference pref, Object newValue) {
            // The collapsible-banner list receives W(true) only for formats other than "native",
            // as in onCreatePreferences.
            findPreference("ad_banner_collapsible").W(!"native".equals(newValue));

            ConfigPreferences.setString(getContext(), "ad_admob_format", newValue.toString(), true);
            return true;
        }

        public boolean resetTutorials(Preference preference) {
            final SharedPreferences.Editor editor = androidx.preference.g_2.a(getContext()).edit();
            // Only these four tutorial keys are removed; all other settings are kept.
            editor.remove("tutorial_scan_tips");
            editor.remove("tutorial_extensions");
            editor.remove("tutorial_onboarding");
            editor.remove("tutorial_interstitial");
            editor.apply();

            // The snackbar is attached to the activity's content view, and the method returns
            // false.
            Snackbar.k(((Activity) getContext()).findViewById(android.R.id.content), "All tutorials have been reset.", Snackbar.LENGTH_LONG).m();
            return false;
        }

        private ListPreference setUpListPreference(String key, CharSequence[] entries, CharSequence[] entryValues, Preference.d_2 listener) {
            final ListPreference pref = (ListPreference)findPreference(key);
            pref.b0(entries);
            pref.V = entryValues;
            // The default handling matches WatchlistFragment's version. When a0() is null, the
            // first entry is both the summary and the stored value.
            if (pref.a0() == null) {
                pref.T(entries[0]);
                pref.c0(entryValues[0].toString());
            } else {
                pref.T(pref.a0());
            }

            // Unlike WatchlistFragment's version, this one saves the value under its own key
            // before calling the listener. Example: choosing "deals" for search shows "Deals",
            // saves search=deals, and then applySearch also writes it to ConfigPreferences. As in
            // the watchlist version, a value missing from entryValues makes the array access
            // throw.
            pref.f = (preference, newValue) -> {
                int index = Arrays.asList(entryValues).indexOf(newValue);
                String value = (String)newValue;

                pref.T(entries[index]);

                saveString(getActivity(), key, value);
                return listener != null ? listener.g(preference, newValue) : true;
            };

            return pref;
        }

        public boolean applySearch(Preference preference, Object newValue) {
            ConfigPreferences.setString(getContext(), "search", newValue.toString(), true);
            return true;
        }

        public boolean applyInlineFrequency(Preference pref, Object newValue) {
            pref.T(newValue.toString());

            // The seek bar sends an Integer, and the cast assumes it. The summary is updated
            // before the value is stored.
            ConfigPreferences.setInt(getContext(), "ad_inline_frequency", (Integer)newValue, true);
            return true;
        }

        public boolean applyInlineStart(Preference pref, Object newValue) {
            pref.T(newValue.toString());

            ConfigPreferences.setInt(getContext(), "ad_inline_start", (Integer)newValue, true);
            return true;
        }

        public boolean applyNavigation(Preference pref, Object newValue) {
            // The navigation value is stored before the dialog is shown, so the change is already
            // saved even if the user never taps Restart.
            ConfigPreferences.setString(getContext(), "navigation", newValue.toString(), true);

            a9.b_2 dialogBuilder = new a9.b_2(getContext());
            dialogBuilder.a.c = R.drawable.ic_warning_24px;
            dialogBuilder.a.e = "Restart";
            dialogBuilder.a.g = "You must restart the app before you can see these changes.";

            // The only button is Restart, which calls triggerRebirth through onRebirthConfirmed.
            DialogInterface.OnClickListener btnHandler = this::onRebirthConfirmed;
            dialogBuilder.a.h = "Restart";
            dialogBuilder.a.i = btnHandler;
            dialogBuilder.a.n = false;
            dialogBuilder.h();

            return true;
        }

        public boolean applyCompare(Preference preference, Object newValue) {
            ConfigPreferences.setString(getContext(), "compare", newValue.toString(), true);
            return true;
        }

        public boolean applyUrlHandler(SwitchPreference skipDlp, Preference skipDlpInfo, Preference urlHandler, Object newValue) {
            ConfigPreferences.setString(getContext(), "url_handler", newValue.toString(), true);
            // The two rows are kept opposite, matching the starting state set in
            // onCreatePreferences.
            skipDlp.W(!newValue.equals("custom"));
            skipDlpInfo.W(newValue.equals("custom"));
            return true;
        }

        public boolean applySkipDlp(Preference skipDlp, Object newValue) {
            // Casts the new value to Boolean and passes it to ConfigPreferences.setSkipDlp, then
            // always accepts the change.
            ConfigPreferences.setSkipDlp(getContext(), (Boolean)newValue, true);
            return true;
        }
    }
}
