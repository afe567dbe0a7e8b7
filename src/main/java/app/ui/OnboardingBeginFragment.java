/*
 * Shows the first onboarding page and answers the onboarding activity's button calls: the main
 * button logs an analytics event and moves to the next page, and the alternate button does
 * nothing. The layout depends on the app's package name. After inflating it, the fragment checks
 * that every required view is present, then makes the scan subtitle open the barcode types dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import views.ViewFinder;

public class OnboardingBeginFragment extends Fragment implements OnboardingActivity.OnboardingStep {
    public static final int defaultIndex = 0;

    @Override
    public void onBegin(OnboardingActivity onboardingActivity, Button button) {
        FirebaseAnalytics.getInstance(getContext()).logEvent("unboxing_begin", new Bundle());
        onboardingActivity.showNextPage();
    }

    @Override
    public void onAlternate(OnboardingActivity onboardingActivity, Button button) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String packageName = getContext().getPackageName();
        // c stays -1 unless the package name matches. The hash switch narrows the candidates and
        // equals() confirms them, so a hash collision can't select a case.
        int c = -1;
        switch (packageName.hashCode()) {
            case -1927153977:
                if (packageName.equals("com.tordera.watchlist")) {
                    c = 1;
                    break;
                }
                break;
            case 358163294:
                if (packageName.equals("com.zalvaza.qrcodereader")) {
                    c = 3;
                    break;
                }
                break;
            case 859490568:
                if (packageName.equals("com.zalvaza.tordera")) {
                    c = 0;
                    break;
                }
                break;
        }
        // Only the QR-reader package name gives c == 3; every other name, matched or not, uses the
        // default layout and gives the click listener type 0.
        boolean qrReader = c == 3;
        View view = layoutInflater.inflate(qrReader ? R.layout.fragment_onboarding_begin_qr : R.layout.fragment_onboarding_begin, viewGroup, false);
        // every one of these views must be present in the inflated layout
        int[] requiredIds = {
                R.id.browse_icon, R.id.browse_subtitle, R.id.browse_title, R.id.entry_points,
                R.id.scan_icon, R.id.scan_subtitle, R.id.scan_title,
                R.id.search_icon, R.id.search_subtitle, R.id.search_title,
                R.id.share_icon, R.id.share_subtitle, R.id.share_title
        };
        // A missing view fails right away, with its resource name in the message, before the cast
        // or setOnClickListener below can fail.
        for (int id : requiredIds) {
            if (ViewFinder.find(view, id) == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // The cast needs the root of both layouts to be a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) view;
        TextView scanSubtitle = (AppCompatTextView) ViewFinder.find(view, R.id.scan_subtitle);
        scanSubtitle.setOnClickListener(new BarcodeTypesClickListener(this, qrReader ? 1 : 0));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
