/*
 * Onboarding step that asks the user to turn on alerts. onBindButton labels the primary button and
 * passes the skip flag to the activity. onPrimaryAction pulses the watching chip and the directive
 * text when alerts are off and skipping is not allowed; otherwise it logs analytics and moves on.
 * Moving on launches the notification permission request when it is needed and otherwise calls
 * goToNextPage, so onboarding must already be set, which both callbacks do first.
 */
package app.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.CheckedChangeHandler;
import app.nativeads.DispatchingListener;
import databinding.FragmentOnboardingAlertsBinding;

public class OnboardingAlertsFragment extends Fragment implements OnboardingActivity.Step {

    // set by the onboarding callbacks
    public OnboardingActivity onboarding;

    // view binding
    public FragmentOnboardingAlertsBinding binding;

    // notifications
    public static final int UNSET = 0;
    /**
     * Launched with the notification permission name; its outcome goes to the DispatchingListener
     * given in the constructor.
     */
    public androidx.activity.result.c_2<String> permissionRequest;

    /**
     * Read once, at construction, from the remoteconfig lookup keyed "unboxing_can_skip".
     */
    public boolean canSkip = com.google.firebase.remoteconfig.a_2.d().c("unboxing_can_skip");

    public OnboardingAlertsFragment() {
        // The launcher is registered in the constructor because an activity result launcher has to
        // be registered before the fragment is created, and a later registration throws.
        this.permissionRequest = registerForActivityResult(
                new d.c_2(),
                new DispatchingListener(this));
    }

    @Override
    public void onPrimaryAction(OnboardingActivity onboarding, Button primaryButton) {
        this.onboarding = onboarding;
        // Force user to turn on alerts before proceeding
        if (!((Chip) binding.watching).isChecked() && !canSkip) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                            (Chip) binding.watching,
                            PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            // Each pulse scales up to 1.4 over 100 ms and repeats once in reverse, so it lasts 200
            // ms and ends at normal size.
            anim.setDuration(100);
            anim.setRepeatCount(1);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();

            anim = ObjectAnimator.ofPropertyValuesHolder(
                    (TextView) binding.directive,
                    PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            anim.setDuration(100);
            anim.setRepeatCount(1);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();
        } else {
            // This branch is also reached when skipping is allowed with alerts off; the event is
            // logged only if the chip is on.
            if (((Chip) binding.watching).isChecked()) {
                FirebaseAnalytics
                        .getInstance(getContext())
                        .a("unboxing_alerts", new Bundle());
            }
            requestPermissionsIfNotGranted();
        }
    }

    private void requestPermissionsIfNotGranted() {
        Context context = getContext();
        boolean areNotificationsEnabled = new androidx.core.app.b_2(context).a();

        // On API 33 and up with notifications off, the POST_NOTIFICATIONS request is launched
        // instead of advancing; below 33 the page always advances, since that runtime permission
        // does not exist there.
        if (Build.VERSION.SDK_INT >= 33 && !areNotificationsEnabled) {
            permissionRequest.a(Manifest.permission.POST_NOTIFICATIONS, null);
        } else {
            onboarding.goToNextPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_alerts,
                container, false);
        // id tracks the view being looked up, so the exception names the first one missing; e.g.
        // if body and directive are found but image is not, it reports R.id.image.
        int id = R.id.body;
        AppCompatTextView body = (AppCompatTextView) e.i_2.b(rootView, R.id.body);
        if (body != null) {
            id = R.id.directive;
            TextView directive = (TextView) e.i_2.b(rootView, R.id.directive);
            if (directive != null) {
                id = R.id.image;
                ViewFlipper image = (ViewFlipper) e.i_2.b(rootView, R.id.image);
                if (image != null) {
                    id = R.id.image_notif;
                    AppCompatImageView imageNotif = (AppCompatImageView) e.i_2.b(rootView, R.id.image_notif);
                    if (imageNotif != null) {
                        id = R.id.image_phc;
                        AppCompatImageView imagePhc = (AppCompatImageView) e.i_2.b(rootView, R.id.image_phc);
                        if (imagePhc != null) {
                            id = R.id.title;
                            AppCompatTextView title = (AppCompatTextView) e.i_2.b(rootView, R.id.title);
                            if (title != null) {
                                id = R.id.watching;
                                Chip watching = (Chip) e.i_2.b(rootView, R.id.watching);
                                if (watching != null) {
                                    binding = new FragmentOnboardingAlertsBinding(
                                            (ConstraintLayout) rootView,
                                            body,
                                            directive,
                                            image,
                                            imageNotif,
                                            imagePhc,
                                            title,
                                            watching);
                                    ((Chip) binding.watching).setOnCheckedChangeListener(new CheckedChangeHandler(this));
                                    return (ConstraintLayout) binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, in which case binding is left unassigned.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onBindButton(OnboardingActivity onboarding, Button primaryButton) {
        this.onboarding = onboarding;
        primaryButton.setText(R.string.continue_);

        // The activity's skip setting is set from canSkip on every bind.
        if (this.canSkip) {
            onboarding.setCanSkip(true);
        } else {
            onboarding.setCanSkip(false);
        }
    }
}
