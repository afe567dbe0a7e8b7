/*
 * Robolectric tests that open the landing screens through Host and check what they show: the
 * home's omnibar and watchlist on a plain start, the home on a redirect link for a shared text,
 * three tabs for tab-bar navigation, and the home with the app_link type for links on the app host
 * that match no route or have no path.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/** The launcher's normal start, share sheet and fall-through links land on the landing screens. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreensTest {

  /**
   * A plain start shows the omnibar fragment, the watchlist in the main content and the omnibar's
   * text.
   */
  @Test
  public void startWithNoDataShowsTheHome() throws Exception {
    HomeActivity home = Host.home();

    shown(home, R.id.omnibar, OmnibarFragment.class);
    shown(home, R.id.main_content, WatchlistFragment.class);
    List<String> texts = Screens.texts(home.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(home.getString(R.string.omnibar_text)));
  }

  @Test
  public void sharedLinkOpensTheHomeOnTheRedirectLink() throws Exception {
    // The link is found inside the shared text, after "Look at this ".
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "Look at this https://shop.example/item/1");
    HomeActivity home = Host.home(share);

    Uri data = home.getIntent().getData();
    // The home's data is rewritten to the app's redirect link, and the shared link moves into its
    // url parameter.
    assertEquals("redirect", data.getLastPathSegment());
    assertEquals("https://shop.example/item/1", data.getQueryParameter("url"));
    assertEquals("social", home.getIntent().getStringExtra("launch_type"));
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    assertEquals("https://shop.example/item/1", viewModel.browser.url.getValue());
    // The shared link is loaded in the browser model, and the canvas shows a WebViewFragment.
    assertTrue(String.valueOf(viewModel.canvas.fragment.getValue()), viewModel.canvas.fragment.getValue() instanceof WebViewFragment);
  }

  @Test
  public void tabBarNavigationShowsThreeTabs() throws Exception {
    TabbedActivity tabs = Host.tabs();

    // The bottom navigation menu and the pager adapter must agree on three tabs.
    assertEquals(3, tabs.binding.bottomNavigation.getMenu().size());
    assertEquals(3, tabs.binding.pager.getAdapter().getItemCount());
    assertEquals(1, tabs.w.indexOf("search"));
  }

  @Test
  public void unknownRouteFallsThroughToTheHome() throws Exception {
    HomeActivity home = Host.home(view("https://pricefinder.example/nowhere?utm_source=mail"));
    // An unknown path falls through to the home and keeps the link as its data.
    assertEquals("app_link", home.getIntent().getStringExtra("launch_type"));
    assertEquals("/nowhere", home.getIntent().getData().getPath());
  }

  @Test
  public void linkWithNoPathFallsThroughToTheHome() throws Exception {
    // A link with no path at all also reaches the home, tagged app_link.
    HomeActivity home = Host.home(view("https://pricefinder.example"));
    assertEquals("app_link", home.getIntent().getStringExtra("launch_type"));
    assertEquals("pricefinder.example", home.getIntent().getData().getHost());
  }
}
