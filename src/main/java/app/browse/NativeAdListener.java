/*
 * Carries a list position, an empty-list flag and two untyped references into two ad callbacks.
 * onNativeAdLoaded inserts the ad as a list item and redisplays the products, while onResult
 * passes the stored values on to FeedAdapter.onAdLoaded.
 */
package app.browse;

import android.view.View;

import ads.AdManager;

import nativead.ItemPayload;

import app.productlist.adapter.ListItem;

import app.search.SearchFragment;

import logging.AppLogger;

import java.util.List;

public final class NativeAdListener
  implements AdManager.AdLoadListener, ItemPayload.Callback
{
  public final Object outerClass;
  public final int position;
  public final boolean listEmpty;
  public final Object innerClass;

  public NativeAdListener(FeedAdapter feedAdapter, int itemPosition, boolean emptyList, String label) {
    outerClass = feedAdapter;
    position = itemPosition;
    listEmpty = emptyList;
    innerClass = label;
  }
  
  @Override
  public final void onNativeAdLoaded(ItemPayload itemPayload)
  {
    SearchFragment searchFragment = (SearchFragment)outerClass;
    List list = (List)innerClass;
    int index = position;
    boolean empty = listEmpty;
    int offset = SearchFragment.initialOffset;
    Object[] args = new Object[0];
    AppLogger.tree.log("Ads: forNativeAd", args);
    try
    {
      // The item carries view type 6 and the ad payload. An index past the list's size throws and
      // is only logged, leaving the list and screen as they were.
      ListItem listItem = new ListItem();
      listItem.viewType = 6;
      listItem.payload = itemPayload;
      list.add(index, listItem);
      searchFragment.showProducts(list, empty);
      return;
    }
    catch (Exception e)
    {
      AppLogger.logException(e);
    }
  }
  
  @Override
  public final void onResult(boolean loaded, View view) {
  	((FeedAdapter)outerClass).onAdLoaded(loaded, view, position, listEmpty, (String)innerClass);
  }
}
