/*
 * Handles the buttons on the what's new pages, with the constructor's type choosing the action.
 * The actions are going back, opening the extensions or upgrade screens, moving the view pager by
 * one page, or opening a named tutorial and closing the activity. Any type without its own case
 * opens the share instructions screen.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.ShareInstructionsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.views.StaticViewPager;

import app.auth.TutorialLauncher;

// each type is one of the buttons on the what's new pages
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Types 0 to 11 have their own cases; any other value, negatives included, falls through to
     * the share instructions screen.
     */
    public final int type;
    public final WhatsNewFragment fragment;

    public NavigationClickListener(WhatsNewFragment whatsNewFragment, int i) {
        this.type = i;
        this.fragment = whatsNewFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity() throws if the fragment is detached, so these clicks need an attached
        // fragment.
        switch (this.type) {
            case 0:
                // Types 0 and 6 both act like the system back button on the hosting activity.
                this.fragment.requireActivity().onBackPressed();
                return;
            case 1:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), ExtensionsMobileActivity.class));
                return;
            case 2:
                // Both the desktop extensions screen and the upgrade screen receive whats_new as
                // the launch source; the upgrade screen also receives a fixed link with a free
                // plan parameter.
                ExtensionsDesktopActivity.launch(this.fragment.getContext(), "whats_new");
                return;
            case 3:
                UpgradeToProActivity.launch(this.fragment.getContext(), "whats_new",
                        Uri.parse("https://app.example/pro?plan=free"));
                return;
            case 4: {
                StaticViewPager pager = this.fragment.binding.viewPager;
                // Types 4 and 5 move the pager one page back or forward from its current item.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                return;
            }
            case 5: {
                StaticViewPager pager = this.fragment.binding.viewPager;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                return;
            }
            case 6:
                this.fragment.requireActivity().onBackPressed();
                return;
            case 7:
                // Each tutorial type opens its tutorial and then finishes this activity. Types 7,
                // 9 and 11 all open the watch-product tutorial.
                TutorialLauncher.openTutorial(this.fragment.requireActivity(), "tutorial-watch-product");
                this.fragment.requireActivity().finish();
                return;
            case 8:
                TutorialLauncher.openTutorial(this.fragment.requireActivity(), "tutorial-price-history");
                this.fragment.requireActivity().finish();
                return;
            case 9:
                TutorialLauncher.openTutorial(this.fragment.requireActivity(), "tutorial-watch-product");
                this.fragment.requireActivity().finish();
                return;
            case 10:
                TutorialLauncher.openTutorial(this.fragment.requireActivity(), "tutorial-watch-search");
                this.fragment.requireActivity().finish();
                return;
            case 11:
                TutorialLauncher.openTutorial(this.fragment.requireActivity(), "tutorial-watch-product");
                this.fragment.requireActivity().finish();
                return;
            default:
                this.fragment.startActivity(new Intent(this.fragment.getContext(), ShareInstructionsActivity.class));
                return;
        }
    }
}
