/*
 * Builds data-binding objects for the app's 13 layouts. A static table turns each layout resource
 * id into a small code. The single-view getDataBinder switches on that code, checks that the
 * view's tag matches the expected layout string, and constructs the binding class paired with that
 * layout. Layout ids missing from the table give null. The array overload only checks the first
 * view's tag and never builds a binding.
 */
package com.tordera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.r_2;

import com.zalvaza.qrcodereader.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActionRowBinding;
import app.ui.binding.CheckRowBindingImpl;
import nf.NextPageListener;
import app.ui.binding.FolderDetailsBindingImpl;
import app.ui.binding.FreeUpgradeBinding;
import app.ui.binding.FreeUpgradeRowBinding;
import app.ui.binding.ItemRowBindingImpl;
import app.ui.binding.ListItemBindingImpl;
import app.ui.binding.ProductInfoBindingImpl;
import app.ui.binding.ReferralCardBinding;
import app.ui.binding.RequirementRowBindingImpl;
import app.ui.binding.ScanRowBinding;
import app.ui.binding.WhatsNewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 13 matches the number of puts below. SparseIntArray.get returns 0 for an
   * absent key, so codes start at 1 and 0 means the layout is not handled here.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(13);

  static {
    // The code numbers are arbitrary, but each must have a matching case in the switch in
    // getDataBinder. Adding a layout needs both a put here and a case there.
    layoutCodes.put(R.layout.activity_upgrade_to_pro, 1);
    layoutCodes.put(R.layout.feature_item, 2);
    layoutCodes.put(R.layout.feature_page, 3);
    layoutCodes.put(R.layout.feature_page_tinted, 4);
    layoutCodes.put(R.layout.fragment_whats_new_carousel, 5);
    layoutCodes.put(R.layout.fragment_whats_new_list, 6);
    layoutCodes.put(R.layout.free_upgrade_desktop, 7);
    layoutCodes.put(R.layout.free_upgrade_invite, 8);
    layoutCodes.put(R.layout.free_upgrade_scan, 9);
    layoutCodes.put(R.layout.free_upgrade_search, 10);
    layoutCodes.put(R.layout.free_upgrade_share, 11);
    layoutCodes.put(R.layout.free_upgrade_signin, 12);
    layoutCodes.put(R.layout.free_upgrade_watch, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single base-adapters mapper that is added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layout id that was never put yields 0, skips the block, and reaches the final
    // return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must already be set on the inflated view. A missing tag is a hard failure, not a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The pairing of layout to binding class is fixed only by this switch and does not follow
      // the names. For example, code 1 (activity_upgrade_to_pro) builds FreeUpgradeBinding, and
      // code 10 (free_upgrade_search) builds FolderDetailsBindingImpl.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_upgrade_to_pro_0".equals(tag)) {
            return new FreeUpgradeBinding(bindingComponent, view);
          }
          // A tag that does not match throws. The message text and the received tag are both
          // passed to r_2.a.
          throw new IllegalArgumentException(r_2.a("The tag for activity_upgrade_to_pro is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/feature_item_0".equals(tag)) {
            return new CheckRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for feature_item is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/feature_page_0".equals(tag)) {
            return new ProductInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for feature_page is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/feature_page_tinted_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for feature_page_tinted is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/fragment_whats_new_carousel_0".equals(tag)) {
            return new WhatsNewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for fragment_whats_new_carousel is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/fragment_whats_new_list_0".equals(tag)) {
            // NextPageListener is returned where a ViewDataBinding is expected, so it has to be a
            // subtype of it.
            return new NextPageListener(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for fragment_whats_new_list is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/free_upgrade_desktop_0".equals(tag)) {
            return new ActionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_desktop is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/free_upgrade_invite_0".equals(tag)) {
            return new ReferralCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_invite is invalid. Received: ", tag));
        }
        case  9: {
          if("layout/free_upgrade_scan_0".equals(tag)) {
            return new ScanRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_scan is invalid. Received: ", tag));
        }
        case  10: {
          if("layout/free_upgrade_search_0".equals(tag)) {
            return new FolderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_search is invalid. Received: ", tag));
        }
        case  11: {
          if("layout/free_upgrade_share_0".equals(tag)) {
            return new ItemRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_share is invalid. Received: ", tag));
        }
        case  12: {
          if("layout/free_upgrade_signin_0".equals(tag)) {
            return new FreeUpgradeRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_signin is invalid. Received: ", tag));
        }
        case  13: {
          if("layout/free_upgrade_watch_0".equals(tag)) {
            return new RequirementRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(r_2.a("The tag for free_upgrade_watch is invalid. Received: ", tag));
        }
      }
    }
    // Every code from 1 to 13 either returns or throws, so this line is reached only for layout
    // ids that are not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early on a null or empty array keeps views[0] below from going out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layout ids in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that does not throw, so this overload always gives null.
    return null;
  }
}
