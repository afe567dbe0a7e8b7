/*
 * Shows the desktop-extension interstitial. onCreateView inflates its layout, checks that four
 * required views exist, builds an InterstitialBinding from them and hooks the two buttons to
 * InterstitialClickListener kinds 0 and 1. onActivityResult reacts to one request code by showing
 * a follow-up instructions dialog whose Done button is handled by ClickHandler. The binding field
 * is set only when every lookup succeeds.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;

import dialogs.InstructionsDialogBuilder;
import app.listeners.ClickHandler;
import bindings.InterstitialBinding;
import views.ViewFinder;
import logging.AppLogger;

public class InterstitialExtensionFragment
        extends Fragment {

    public static final int DEFAULT_VALUE;
    public InterstitialBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code has no effect beyond the superclass call.
        switch (requestCode) {
            case 33423:

                InstructionsDialogBuilder builder = new InstructionsDialogBuilder(getContext());
                builder.setView(R.layout.instructions_extension_from_desktop);
                builder.setMessage(R.string.extension_desktop_post_instructions);
                // Cancelable is turned off, leaving the Done button with its ClickHandler as the
                // way onward.
                builder.params.cancelable = (false);
                builder.setPositiveButton(R.string.done, new ClickHandler(this));
                builder.show();

                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.instance.trace("onCreateView", new Object[0]);
        View rootView = inflater.inflate(R.layout.fragment_interstitial_extension, container, false);
        // missingViewId is moved to each id just before its lookup, so when a lookup returns null
        // the exception below names that view. For example, if body_desktop and cancel are found
        // but image_desktop is not, the message names image_desktop.
        int missingViewId = R.id.body_desktop;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(rootView, R.id.body_desktop);
        if (linearLayout != null) {
            missingViewId = R.id.cancel;
            MaterialButton materialButton = (MaterialButton) ViewFinder.find(rootView, R.id.cancel);
            if (materialButton != null) {
                missingViewId = R.id.image_desktop;
                AppCompatImageView imageView = (AppCompatImageView) ViewFinder.find(rootView, R.id.image_desktop);
                if (imageView != null) {
                    missingViewId = R.id.install;
                    MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(rootView, R.id.install);
                    if (materialButton2 != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root
                        // element must be one.
                        binding = new InterstitialBinding((ConstraintLayout) rootView, linearLayout, materialButton, imageView, materialButton2);
                        ((MaterialButton) this.binding.desktopButton).setOnClickListener(new InterstitialClickListener(this, 0));
                        ((MaterialButton) this.binding.upgradeButton).setOnClickListener(new InterstitialClickListener(this, 1));
                        return this.binding.getRoot();
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
    }
}
