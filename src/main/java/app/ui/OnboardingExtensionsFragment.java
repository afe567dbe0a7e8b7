/*
 * Onboarding step that pages through desktop and mobile extension panels and turns the activity's
 * Next button into an Install action. onCreateView builds the PanelBinding by hand, and it must
 * run before onNextClick, goToNextPage and onResume, which read the pager from that binding. A
 * Next click branches on the current page: the desktop page shows instructions whose button goes
 * to ClickHandler, the mobile page shows mobile instructions that report to
 * MobileExtensionCallback, and any other page advances. goToNextPage moves one page forward or, on
 * the last page, finishes onboarding; AdvanceRunnable and the callbacks call back into it.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.listeners.ClickActionListener;
import app.listeners.ClickHandler;
import app.listeners.PagerAdapterHelper;
import app.ui.binding.PanelBinding;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.views.StaticViewPager;
import dialogs.InstructionsDialogBuilder;
import views.ViewFinder;

public class OnboardingExtensionsFragment extends Fragment implements OnboardingActivity.StepHandler {
    public static final int DEFAULT_ID = 0;
    public PanelBinding binding;
    /**
     * When false, onCreateView removes the binding's buttonOne view from the pager, which leaves
     * one fewer page.
     */
    public boolean needsMobileSetup;

    public OnboardingExtensionsFragment() {
        Boolean mobileInstallCompleted = OnboardingActivity.mobileInstallCompleted;
        if (mobileInstallCompleted != null) {
            mobileInstallCompleted.booleanValue();
        }
        this.needsMobileSetup = !ExtensionsMobileActivity.isBeforeAndroid12();
    }

    @Override
    public void onNextClick(OnboardingActivity activity, Button button) {
        int currentIndex = ((StaticViewPager) this.binding.pager).getCurrentItem();
        // The current index is used as a child index, so the pager's children must stay in page
        // order; the child's view id then decides the branch.
        int id = ((StaticViewPager) this.binding.pager).getChildAt(currentIndex).getId();
        if (id == R.id.desktop) {
            InstructionsDialogBuilder builder = new InstructionsDialogBuilder(getContext());
            builder.setView(R.layout.instructions_extension_from_phone);
            builder.setMessage(R.string.extension_desktop_pre_instructions);
            // Made non-cancelable so back presses and outside taps do not close it; the positive
            // button hands off to ClickHandler.
            builder.params.cancelable = false;
            builder.setPositiveButton(R.string.got_it, new ClickHandler(this));
            builder.show();
        } else if (id == R.id.mobile) {
            // Type 1 of the callback records the install outcome and marks the mobile campaign
            // step done; it does not advance the page.
            ExtensionsMobileActivity.showMobileInstructions(getContext(), new MobileExtensionCallback(this, 1));
        } else {
            goToNextPage();
        }
    }

    public final void goToNextPage() {
        // Example: with two pages, index 0 moves to 1, and index 1, the last, finishes onboarding
        // instead.
        if (((StaticViewPager) this.binding.pager).getCurrentItem() < ((StaticViewPager) this.binding.pager).getChildCount() - 1) {
            StaticViewPager staticViewPager = (StaticViewPager) this.binding.pager;
            staticViewPager.setCurrentItem(((StaticViewPager) this.binding.pager).getCurrentItem() + 1);
            return;
        }
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and then nothing happens; otherwise
        // the host must be an OnboardingActivity or the cast fails.
        if (activity != null) {
            ((OnboardingActivity) activity).finishOnboarding();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33423 is handled; its callback, type 0, ignores the result and
        // advances the pager 500 ms later.
        if (requestCode == 33423) {
            ExtensionsDesktopActivity.showDesktopInstructions(getContext(), "unboxing", new MobileExtensionCallback(this, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_extensions, container, false);
        // id always holds the view about to be looked up, so when a lookup returns null the
        // exception below names exactly that view, for example desktop_image if it is the first
        // one absent.
        int id = R.id.desktop;
        ConstraintLayout desktop = (ConstraintLayout) ViewFinder.find(view, R.id.desktop);
        if (desktop != null) {
            id = R.id.desktop_body;
            AppCompatTextView desktopBody = (AppCompatTextView) ViewFinder.find(view, R.id.desktop_body);
            if (desktopBody != null) {
                id = R.id.desktop_image;
                AppCompatImageView desktopImage = (AppCompatImageView) ViewFinder.find(view, R.id.desktop_image);
                if (desktopImage != null) {
                    id = R.id.desktop_subtitle;
                    AppCompatTextView desktopSubtitle = (AppCompatTextView) ViewFinder.find(view, R.id.desktop_subtitle);
                    if (desktopSubtitle != null) {
                        id = R.id.desktop_title;
                        AppCompatTextView desktopTitle = (AppCompatTextView) ViewFinder.find(view, R.id.desktop_title);
                        if (desktopTitle != null) {
                            id = R.id.directive;
                            TextView directive = (TextView) ViewFinder.find(view, R.id.directive);
                            if (directive != null) {
                                id = R.id.mobile;
                                ConstraintLayout mobile = (ConstraintLayout) ViewFinder.find(view, R.id.mobile);
                                if (mobile != null) {
                                    id = R.id.mobile_body;
                                    AppCompatTextView mobileBody = (AppCompatTextView) ViewFinder.find(view, R.id.mobile_body);
                                    if (mobileBody != null) {
                                        id = R.id.mobile_image;
                                        AppCompatImageView mobileImage = (AppCompatImageView) ViewFinder.find(view, R.id.mobile_image);
                                        if (mobileImage != null) {
                                            id = R.id.mobile_subtitle;
                                            AppCompatTextView mobileSubtitle = (AppCompatTextView) ViewFinder.find(view, R.id.mobile_subtitle);
                                            if (mobileSubtitle != null) {
                                                id = R.id.mobile_title;
                                                AppCompatTextView mobileTitle = (AppCompatTextView) ViewFinder.find(view, R.id.mobile_title);
                                                if (mobileTitle != null) {
                                                    id = R.id.view_pager;
                                                    StaticViewPager viewPager = (StaticViewPager) ViewFinder.find(view, R.id.view_pager);
                                                    if (viewPager != null) {
                                                        // Every view was found, so the binding can be built
                                                        // with the inflated root as a LinearLayout.
                                                        this.binding = new PanelBinding((LinearLayout) view, desktop, desktopBody, desktopImage, desktopSubtitle, desktopTitle, directive, mobile, mobileBody, mobileImage, mobileSubtitle, mobileTitle, viewPager);
                                                        directive.setOnClickListener(new ClickActionListener(this));
                                                        // The panel is removed here, before the view is
                                                        // returned, so the pager's child count, and with it
                                                        // goToNextPage's last-page test, already reflects
                                                        // the removal.
                                                        if (!this.needsMobileSetup) {
                                                            ((StaticViewPager) this.binding.pager).removeView((ConstraintLayout) this.binding.buttonOne);
                                                        }
                                                        ((StaticViewPager) this.binding.pager).setPageTransformer(true, PagerAdapterHelper.PAGE_TRANSFORMER);
                                                        return this.binding.getRoot();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; the message uses the resource name
        // held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void configureNextButton(OnboardingActivity activity, Button button) {
        // The label is Install for every page; the button is otherwise left unchanged.
        button.setText(R.string.install);
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentIndex = ((StaticViewPager) this.binding.pager).getCurrentItem();
        // Each resume on the mobile page shows a success dialog. Its Next button uses a no-op
        // listener, so any follow-up depends on DialogDismissListener, which receives this
        // fragment.
        if (((StaticViewPager) this.binding.pager).getChildAt(currentIndex).getId() == R.id.mobile) {
            InstructionsDialogBuilder builder = new InstructionsDialogBuilder(getContext());
            builder.params.iconId = R.drawable.ic_check_circle_filled_24px;
            builder.setTitle(R.string.great_work);
            builder.setMessage(R.string.manage_websites_from_settings);
            builder.setPositiveButton(R.string.next, NoOpDialogClickListener.INSTANCE);
            builder.params.dismissListener = new DialogDismissListener(this);
            builder.show();
        }
    }
}
