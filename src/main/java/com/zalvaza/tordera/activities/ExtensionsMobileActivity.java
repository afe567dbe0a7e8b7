/*
 * Runs the mobile-extension settings screen with a master switch, and provides static helpers that
 * decide whether the extension is enabled and show its instructions dialog. A stored
 * enable_mobile_extension preference wins when present. Without it, the default is true only below
 * Android 12 (API S). onCreate looks up five required views in order, binds them, attaches
 * listeners and then sets the switch from the stored value. isUpdatingSwitch is true only during
 * that programmatic setChecked call.
 */
package com.zalvaza.tordera.activities;

import app.listeners.CheckedChangeHandler;
import app.listeners.ClickHandler;
import app.listeners.DialogClickHandler;
import app.listeners.ExtensionsMobileClickListener;

import app.nativeads.DispatchingListener;

import dialogs.InstructionsDialogBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.auth.ResultCallback;
import app.auth.ViewUtils;

import app.ui.binding.WebViewBinding;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import views.ViewFinder;

import ui.BaseActivity;

public class ExtensionsMobileActivity extends BaseActivity {
    /**
     * Public so the CheckedChangeHandler, which is given this activity, can read it while the
     * switch is being set from code.
     */
    public boolean isUpdatingSwitch = false;
    public static final int DEFAULT_FLAG = 0;
    public WebViewBinding binding;

    public ExtensionsMobileActivity() {
    }

    /**
     * Build.VERSION_CODES.S is API 31. Example: SDK_INT 30 gives true, and 31 or higher gives
     * false.
     */
    public static boolean isBeforeAndroid12() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    /**
     * Returns the stored setting, defaulting to enabled only before Android 12.
     */
    public static boolean isMobileExtensionEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Example: with no stored key the result is true on API 30 and false on API 33. Once the
        // key exists, its stored value is returned whatever the version. The true fallback in
        // getBoolean only matters if the key vanishes between the two calls.
        if (!prefs.contains("enable_mobile_extension")) {
            return isBeforeAndroid12();
        }
        return prefs.getBoolean("enable_mobile_extension", true);
    }

    /** No prompt before Android 12, where supported links open in the app by default. */
    public static boolean isPromptDisabled() {
        return isBeforeAndroid12();
    }

    /** Same as isMobileExtensionEnabled. */
    public static boolean isExtensionEnabled(Context context) {
        return isMobileExtensionEnabled(context);
    }

    /**
     * Both buttons receive the same callback, through DialogClickHandler with the context for Got
     * it and ClickHandler for Cancel. The dialog is non-cancelable.
     */
    public static void showMobileInstructions(Context context, ResultCallback<Boolean> callback) {
        InstructionsDialogBuilder builder = new InstructionsDialogBuilder(context);
        builder.setLayout(R.layout.instructions_mobile_extension);
        builder.setPositiveButton(R.string.got_it, new DialogClickHandler(callback, context));
        builder.setNegativeButton(R.string.cancel, new ClickHandler(callback));
        builder.params.cancelable = false;
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.applyStatusBarStyle(this);

        View root = getLayoutInflater().inflate(R.layout.activity_extensions_mobile, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.appbar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.find(root, R.id.appbar);
        if (appBar != null) {
            // Example: if master_switch is found but master_switch_container is not, missingId is
            // left at the container's id and the exception names it.
            missingId = R.id.master_switch;
            SwitchMaterial masterSwitch = (SwitchMaterial) ViewFinder.find(root, R.id.master_switch);
            if (masterSwitch != null) {
                missingId = R.id.master_switch_container;
                FrameLayout switchContainer = (FrameLayout) ViewFinder.find(root, R.id.master_switch_container);
                if (switchContainer != null) {
                    missingId = R.id.master_switch_text;
                    AppCompatTextView switchText = (AppCompatTextView) ViewFinder.find(root, R.id.master_switch_text);
                    if (switchText != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.find(root, R.id.toolbar);
                        if (toolbar != null) {
                            // Binding order puts the switch in primaryView and the container in
                            // secondaryView, matching the casts below.
                            setContentView((binding = new WebViewBinding((CoordinatorLayout) root, appBar, masterSwitch,
                                    switchContainer, switchText, toolbar)).getRoot());

                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ExtensionsMobileClickListener(this, 0));
                            ((Toolbar) binding.toolbar).setOnMenuItemClickListener(new DispatchingListener(this));

                            ((FrameLayout) binding.secondaryView).setOnClickListener(new ExtensionsMobileClickListener(this, 1));
                            ((SwitchMaterial) binding.primaryView).setOnCheckedChangeListener(new CheckedChangeHandler(this));

                            // The flag brackets the programmatic setChecked so anything running
                            // during the call can see it is not a user toggle. It is reset right
                            // after.
                            isUpdatingSwitch = true;
                            ((SwitchMaterial) binding.primaryView).setChecked(isMobileExtensionEnabled(this));
                            isUpdatingSwitch = false;
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null. missingId then holds the id of that
        // view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
