/*
 * Runs the screen for setting up the desktop extension and exposes static helpers that other code
 * calls to show its instructions dialogs. onCreate inflates the layout, looks up five required
 * views in a fixed order, wraps them in a WebViewBinding and attaches click listeners; a missing
 * view aborts creation with that view's resource name. onStart subscribes to the users document
 * for the current uid value, only when that value is non-null. onActivityResult shows the
 * post-install dialog for request code 33423. createDesktopLink builds a dynamic link whose query
 * carries the uid, merges Android, iOS and social preview entries into one parameter bundle, and
 * routes the task result to the caller's callback on CallbackExecutors.MAIN.
 */
package com.zalvaza.tordera.activities;

import app.listeners.DesktopExtensionClickListener;
import app.listeners.DesktopExtensionMenuHandler;
import app.listeners.DialogClickListener;
import app.listeners.FirestoreListener;
import app.listeners.InstallDesktopClickListener;
import app.listeners.LookupCallbackRouter;

import dialogs.InstructionsDialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.j0_2;

import app.auth.ResultCallback;
import app.auth.ViewUtils;

import app.ui.binding.WebViewBinding;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import views.ViewFinder;

import ui.BaseActivity;

import tasks.CallbackExecutors;
import tasks.TaskHandle;
import tasks.TaskHandleImpl;

import links.DynamicLinkProvider;
import links.DynamicLinkResult;

public class ExtensionsDesktopActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public WebViewBinding binding;
    /**
     * Read from the "origin" intent extra in onCreate and passed on to showDesktopInstructions; it
     * is null when there is no intent or no such extra.
     */
    public String origin;


    /**
     * Stores origin under the "origin" extra, the same key onCreate reads back into the origin
     * field.
     */
    public static void start(Context context, String origin) {
        context.startActivity(new Intent(context, ExtensionsDesktopActivity.class)
                .putExtra("origin", origin));
    }

    /** Same as start. */
    public static void launch(Context context, String origin) {
        start(context, origin);
    }

    /**
     * Returns without showing anything when the uid value is null, so in that case this method
     * never reaches the callback. Otherwise the non-cancelable dialog's Done button gets an
     * InstallDesktopClickListener holding the uid, context, origin and callback.
     */
    public static void showDesktopInstructions(Context context, String origin, ResultCallback<Boolean> callback) {
        final String uid = FirebaseAuth.getInstance().a();
        if (uid == null) return;

        InstructionsDialogBuilder builder = new InstructionsDialogBuilder(context);
        builder.setLayout(R.layout.instructions_extension_from_desktop);
        builder.setMessage(R.string.extension_desktop_post_instructions);
        builder.params.cancelable = false;
        builder.setPositiveButton(R.string.done, new InstallDesktopClickListener(uid, context, origin, callback));
        builder.show();
    }

    /**
     * Shows the phone-side instructions in a non-cancelable dialog whose Got it button gets a
     * DialogClickListener built from the activity and 0.
     */
    public static void showPhoneInstructions(Activity activity) {
        InstructionsDialogBuilder builder = new InstructionsDialogBuilder(activity);
        builder.setLayout(R.layout.instructions_extension_from_phone);
        builder.setMessage(R.string.extension_desktop_pre_instructions);
        builder.params.cancelable = false;
        builder.setPositiveButton(R.string.got_it, new DialogClickListener(activity, 0));
        builder.show();

    }

    /**
     * All three parameter bundles are merged into the same builder bundle c with putAll, so a key
     * repeated in a later bundle would overwrite the earlier value.
     */
    public final void createDesktopLink(ResultCallback<Uri> callback) {
        j0_2 linkBuilder = DynamicLinkProvider.getInstance().createLink();
        // The uid value is appended by string concatenation, so a null uid puts the text "null"
        // into the query.
        linkBuilder.N(Uri.parse("https://deals.example/desktop?uid=" + FirebaseAuth.getInstance().a()));
        linkBuilder.M("https://deals-link.example");
        Bundle androidParams = new Bundle();
        androidParams.putString("apn", "YOUR_ANDROID_PACKAGE_NAME");
        ((Bundle) linkBuilder.c).putAll(androidParams);
        Bundle iosParams = new Bundle();
        iosParams.putString("ibi", "YOUR_IOS_BUNDLE_ID");
        iosParams.putString("isi", "YOUR_APP_STORE_ID");
        ((Bundle) linkBuilder.c).putAll(iosParams);
        Bundle socialParams = new Bundle();
        // The social preview title and description come from string resources, so they follow the
        // device locale.
        socialParams.putString("st", getString(R.string.tordera_for_desktop));
        socialParams.putParcelable("si",
                Uri.parse("https://lh3.googleusercontent.com/wPyfAUl5IoXxQxgoPwTFu16jprM_GuQKERYu4sVMVmFxM_YH-BaFi38MJdA_hIHE73PbMrlnlg=w640-h400-e365"));
        socialParams.putString("sd", getString(R.string.social_description));
        ((Bundle) linkBuilder.c).putAll(socialParams);
        linkBuilder.P();
        // The task is only created after every parameter bundle has been merged into the builder.
        TaskHandle<DynamicLinkResult> task = ((com.google.firebase.dynamiclinks.internal.b_2) linkBuilder.a).d((Bundle) linkBuilder.b);
        LookupCallbackRouter listener = new LookupCallbackRouter(callback, 1);
        TaskHandleImpl taskImpl = (TaskHandleImpl) task;
        // Adding the listener with CallbackExecutors.MAIN makes the callback run on that executor
        // instead of the thread that finishes the task.
        taskImpl.addListener(CallbackExecutors.MAIN, listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        String uid = FirebaseAuth.getInstance().a();
        // With no uid value there is no document to watch, so the method returns without
        // registering a listener.
        if (uid == null) return;

        // Runs on every start and registers a FirestoreListener, given this activity, on the users
        // document keyed by the uid.
        FirebaseFirestore.d().a("users").n(uid).a(this, new FirestoreListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33423 is handled here, and the dialog then gets a null callback. Any
        // other code is left to the superclass call above.
        if (requestCode == 33423) showDesktopInstructions(this, origin, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.applyStatusBarStyle(this);

        // Checking getIntent() first keeps origin null instead of throwing when there is no
        // intent.
        this.origin = getIntent() != null ? getIntent().getStringExtra("origin") : null;

        View root = getLayoutInflater().inflate(R.layout.activity_extensions_desktop, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.appbar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.find(root, R.id.appbar);
        if (appBar != null) {
            // Example: if appbar is found but install is not, missingId stays R.id.install and the
            // exception below names that view.
            missingId = R.id.install;
            MaterialButton installButton = (MaterialButton) ViewFinder.find(root, R.id.install);
            if (installButton != null) {
                missingId = R.id.link;
                AppCompatTextView linkView = (AppCompatTextView) ViewFinder.find(root, R.id.link);
                if (linkView != null) {
                    missingId = R.id.share;
                    MaterialButton shareButton = (MaterialButton) ViewFinder.find(root, R.id.share);
                    if (shareButton != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.find(root, R.id.toolbar);
                        if (toolbar != null) {
                            // By the casts below, primaryView holds the install button,
                            // secondaryView the link text and tertiaryView the share button.
                            // Listener indices 0 to 3 separate the navigation icon, link, share
                            // and install actions inside DesktopExtensionClickListener.
                            setContentView((binding = new WebViewBinding((CoordinatorLayout) root, appBar, installButton,
                                    linkView, shareButton, toolbar)).getRoot());

                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new DesktopExtensionClickListener(this, 0));
                            ((Toolbar) binding.toolbar).setOnMenuItemClickListener(new DesktopExtensionMenuHandler(this, 0));

                            ((AppCompatTextView) binding.secondaryView).setOnClickListener(new DesktopExtensionClickListener(this, 1));
                            ((MaterialButton) binding.tertiaryView).setOnClickListener(new DesktopExtensionClickListener(this, 2));
                            ((MaterialButton) binding.primaryView).setOnClickListener(new DesktopExtensionClickListener(this, 3));
                            // Returning here skips the failure path, which is reached only when
                            // one of the lookups returned null.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // message readable.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
