/*
 * Checked-change listener for the plan options on the upgrade screen. Index 0 maps to the yearly
 * plan, 1 to the monthly plan and any other value to the third plan. When its option becomes
 * checked, that plan's view is passed to selectPlan.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.zalvaza.tordera.activities.UpgradeToProActivity;

public final class ProCheckedListener implements CompoundButton.OnCheckedChangeListener {

  // Selects which plan option this listener is attached to
  public final int index;
  public final UpgradeToProActivity activity;

  public ProCheckedListener(final UpgradeToProActivity activity, final int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
    switch (this.index) {
      case 0:
      {
        final UpgradeToProActivity activity = this.activity;
        if (checked) {
          activity.selectPlan(activity.binding.yearlyPlan);
        }
        break;
      }
      case 1:
      {
        final UpgradeToProActivity activity = this.activity;
        if (checked) {
          activity.selectPlan(activity.binding.monthlyPlan);
        }
        break;
      }
      default:
      {
        final UpgradeToProActivity activity = this.activity;
        // Only the third option copies its state, checked or unchecked, onto thirdPlanRadio. No
        // branch calls selectPlan when an option is unchecked.
        activity.binding.thirdPlanRadio.setChecked(checked);
        if (checked) {
          activity.selectPlan(activity.binding.thirdPlan);
        }
        break;
      }
    }
  }
}
