/*
 * Robolectric test of the share-row layout's data binding, run through the same steps as the app.
 * It checks that inflation returns the generated binding registered on its root view. It then
 * binds an UpgradeViewModel and checks the plural share text, first from the initial LiveData
 * value and again after that value changes.
 */
package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.zalvaza.qrcodereader.R;

import app.ui.binding.ItemRowBindingImpl;
import app.viewmodel.UpgradeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A layout inflated through the generated mapper gets its binding, which shows its variables and follows their changes. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

  @Test
  public void shareRowShowsTheViewModelAndFollowsItsLiveData() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ViewDataBinding inflated =
        ViewDataBinding.h(LayoutInflater.from(activity), R.layout.free_upgrade_share, null, false, null);
    // The instanceof check comes before the cast so that a wrong result fails with a message
    // naming the returned object, not with a ClassCastException.
    assertTrue("mapper built " + inflated, inflated instanceof ItemRowBindingImpl);
    ItemRowBindingImpl binding = (ItemRowBindingImpl) inflated;
    assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

    UpgradeViewModel viewModel = new UpgradeViewModel();
    binding.setViewModel(viewModel);
    // Without a lifecycle owner the binding does not observe LiveData, so the later setValue would
    // never reach the view.
    binding.setLifecycleOwner(activity);
    binding.executePendingBindings();
    // Unboxing needs a non-null starting goal; the goal both picks the plural form and is the
    // formatted number.
    int goal = viewModel.shareGoal.getValue();
    assertEquals(activity.getResources().getQuantityString(R.plurals.requirement_share, goal, goal),
        binding.mboundView2.getText().toString());

    // A new value reaches the view through the observed LiveData and the posted rebind.
    viewModel.shareGoal.setValue(goal + 2);
    // Draining the main looper runs the rebind the LiveData change scheduled, before the text is
    // read.
    Host.idle();
    assertEquals(activity.getResources().getQuantityString(R.plurals.requirement_share, goal + 2, goal + 2),
        binding.mboundView2.getText().toString());
  }
}
