/*
 * A single class serves several callback interfaces of the upgrade screen, and index picks the
 * behaviour inside each one. SKU-detail responses fill in the yearly price (index 7) or the
 * monthly price (any other index), and LiveData changes refresh the plan UI, the continue button
 * or the promo views. onResult shows a generated link, and toolbar items open a feedback email or
 * the help screen. Every path writes into the same activity's binding and view model.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

import app.auth.IntentHelper;
import app.auth.ResultCallback;
import logging.AppLogger;

import java.util.List;

public final class UpgradeToProListener
        implements
            Toolbar.OnMenuItemClickListener,
            ResultCallback,
            Observer,
            SkuDetailsResponseListener {

  // Selects which callback behaviour this instance provides
  public final int index;
  public final UpgradeToProActivity activity;

  public UpgradeToProListener(final UpgradeToProActivity activity, final int index) {
    this.index = index;
    // The switch has only a default, so every index stores the activity in the same way.
    switch (this.index) {
      default:
        this.activity = activity;
        break;
    }
  }

  @Override
  public void onSkuDetailsResponse(final BillingResult billingResult, final List list) {
    switch (this.index) {
      case 7:
      {
        final UpgradeToProActivity activity = this.activity;
        final SkuDetails details;
        // Only the first SkuDetails in the list is used; a null or empty list gives null details.
        if (list != null && list.size() > 0) {
          details = (SkuDetails) list.get(0);
        } else {
          details = null;
        }
        // The details, or null, are stored as the yearlyPlan view's tag, apart from the price text
        // set below.
        activity.binding.yearlyPlan.setTag(details);
        // The price is shown only when subscriptionPeriod is the ISO 8601 one-year period P1Y; a
        // price of "9.99" becomes "9.99 per year", and any other period or missing details sets
        // the value to null.
        if (details != null
                && "P1Y".equals(details.b.optString("subscriptionPeriod"))) {
          activity.viewModel.yearlyPrice.setValue(details.b.optString("price") + " per year");
        } else {
          activity.viewModel.yearlyPrice.setValue(null);
        }
        break;
      }
      default:
      {
        final UpgradeToProActivity activity = this.activity;
        final SkuDetails details;
        if (list != null && list.size() > 0) {
          details = (SkuDetails) list.get(0);
        } else {
          details = null;
        }
        activity.binding.monthlyPlan.setTag(details);
        // Same rule as the yearly case but requiring P1M, one month. The list is read again here
        // rather than using details, which gives the same first element.
        if (list != null
                && list.size() != 0
                && "P1M".equals(((SkuDetails) list.get(0)).b.optString("subscriptionPeriod"))) {
          activity.viewModel.monthlyPrice.setValue(
                  ((SkuDetails) list.get(0)).b.optString("price") + " per month"
          );
        } else {
          activity.viewModel.monthlyPrice.setValue(null);
        }
        break;
      }
    }
  }

  @Override
  public void onResult(final Object o, final Exception e) {
    final UpgradeToProActivity activity = this.activity;
    final Uri uri = (Uri) o;
    // A failure is logged and not rethrown. The link text is set only when a Uri arrived, so an
    // error with a null result leaves the text unchanged.
    if (e != null) {
      final Object[] elements = new Object[0];
      AppLogger.instance.error(e, "Why could Firebase not create my desktop-only dynamic link?", elements);
    }
    if (uri != null) {
      activity.binding.desktopInvite.linkText.setText(uri.toString());
    }
  }

  @Override
  public void onChanged(final Object o) {
    // Indexes 2 and 3 both refresh the plan UI and ignore the Boolean value, while index 4 updates
    // the continue button instead.
    switch (this.index) {
      case 2:
      {
        final UpgradeToProActivity activity = this.activity;
        final Boolean value = (Boolean) o;
        activity.refreshPlanUi();
        break;
      }
      case 3:
      {
        final UpgradeToProActivity activity = this.activity;
        final Boolean value = (Boolean) o;
        activity.refreshPlanUi();
        break;
      }
      case 4:
      {
        final UpgradeToProActivity activity = this.activity;
        final Boolean value = (Boolean) o;
        activity.updateContinueButton();
        break;
      }
      case 5:
      {
        final UpgradeToProActivity activity = this.activity;
        final String s = (String) o;
        // In desktop_invite mode the promo section is always hidden. A positive inviteGoal fills
        // the description with the plural for quantity 9, formatted with the goal and the string,
        // or "great" if it is null; a goal of 0 or less finishes the activity.
        if ("desktop_invite".equals(activity.mode)) {
          activity.binding.promoSection.setVisibility(8);
          if (activity.viewModel.inviteGoal.getValue() > 0) {
            activity.binding.description.setText(
                    activity.getResources().getQuantityString(
                            R.plurals.interstitial_pro_description,
                            9,
                            activity.viewModel.inviteGoal.getValue(),
                    s == null ? "great" : s
                    )
            );
          } else {
            activity.finish();
          }
        } else {
          // In other modes a non-null string shows the section (0 is View.VISIBLE) and null hides
          // it (8 is View.GONE).
          activity.binding.promoSection.setVisibility(((s != null) ? 0 : 8));
        }
        break;
      }
      default:
      {
        final UpgradeToProActivity activity = this.activity;
        final String s = (String) o;
        // Any other index applies the same visibility rule to the footer, without touching the
        // description and without finishing.
        if ("desktop_invite".equals(activity.mode)) {
          activity.binding.promoFooter.setVisibility(8);
        } else {
          activity.binding.promoFooter.setVisibility(((s != null) ? 0 : 8));
        }
        break;
      }
    }
  }

  @Override
  public boolean onMenuItemClick(final MenuItem menuItem) {
    final Activity context = this.activity;
    final int itemId = menuItem.getItemId();
    // If no email app can take the intent, the ActivityNotFoundException is caught and shown as a
    // short toast.
    if (itemId == R.id.send_feedback) {
      try {
        context.startActivity(IntentHelper.createSupportEmailIntent(context));
      } catch (final ActivityNotFoundException ex) {
        Toast.makeText(context, R.string.no_email_clients_installed, 0).show();
      }
    }
    if (itemId == R.id.help) {
      context.startActivity(new Intent(context, HelpActivity.class));
    }
    // Returns true for every item, including ones it does not recognise, which marks the click as
    // handled.
    return true;
  }
}
