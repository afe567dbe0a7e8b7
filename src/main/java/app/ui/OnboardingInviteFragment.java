/*
 * Onboarding page that shows an invite link and lets the user share it. onCreateView inflates the
 * layout, checks each required child, builds the binding and wires the link and directive to
 * InviteOrUpgradeClickListener with codes 0 and 1. The activity's action button first reads
 * Invite; the first press shares the link text and changes the button to Done, and the next press
 * moves on to the next page. inviteSent carries that state between presses.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ui.binding.WebViewBinding;
import views.ViewFinder;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;

public class OnboardingInviteFragment extends Fragment implements OnboardingActivity.OnboardingPage {

  /**
   * Action code for the link's click listener; the directive uses 1.
   */
  public static final int defaultCode = 0;

  /**
   * Set only once every required child is found; onActionButtonClick reads it without a null
   * check.
   */
  public WebViewBinding binding;

  /**
   * Becomes true on the first action-button press, so the second press advances instead of sharing
   * again.
   */
  public boolean inviteSent = false;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Not attached to container here, because the fragment framework attaches the returned view
    // itself.
    View view =
        inflater.inflate(R.layout.fragment_onboarding_invite, container, false);
    // Each required child is looked up in turn; the id is kept so a missing one can be reported
    int id = R.id.body;
    AppCompatTextView body = (AppCompatTextView) ViewFinder.find(view, R.id.body);
    if (body != null) {
      id = R.id.directive;
      TextView directive = (TextView) ViewFinder.find(view, R.id.directive);
      if (directive != null) {
        id = R.id.image;
        AppCompatImageView image = (AppCompatImageView) ViewFinder.find(view, R.id.image);
        if (image != null) {
          id = R.id.link;
          AppCompatTextView link = (AppCompatTextView) ViewFinder.find(view, R.id.link);
          if (link != null) {
            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewFinder.find(view, R.id.title);
            if (title != null) {
              binding = new WebViewBinding((ConstraintLayout) view, body, directive, image, link, title);

              // Queued on the root view, so it runs later instead of during inflation.
              binding.getRoot().post(new androidx.appcompat.widget.e1_2(this));

              ((AppCompatTextView) binding.link).setOnClickListener(new InviteOrUpgradeClickListener(this, defaultCode));
              ((TextView) binding.directive).setOnClickListener(new InviteOrUpgradeClickListener(this, 1));

              return binding.getRoot();
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; id then names the first missing child, e.g. with image
    // absent the name of R.id.image is reported.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void configureButton(OnboardingActivity activity, Button view) {
    view.setText(R.string.invite);
  }

  @Override
  public void onActionButtonClick(OnboardingActivity activity, Button button) {
    if (!inviteSent) {
      inviteSent = true;

      // Button and directive change before the share call, so the page already reads as done when
      // shareInvite runs.
      button.setText(R.string.done);
      ((TextView) binding.directive).setText(R.string.onboarding_invite_success);

      InviteFriendsActivity.shareInvite(
          requireActivity(),
          ((AppCompatTextView) binding.link).getText().toString(),
          "unboxing_invite",
          "unboxing");

    } else {
      activity.showNextPage();
    }
  }
}
