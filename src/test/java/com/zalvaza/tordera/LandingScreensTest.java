package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/** The launcher's normal start, share sheet and fall-through links land on the landing screens. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreensTest {

  /** Starts the launcher as the host would and follows every activity started until one is wanted. */
  private static Activity follow(Intent intent, Class<? extends Activity> wanted) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    intent.setClassName(app, Start.LAUNCHER);
    List<Intent> next = new ArrayList<>();
    next.add(intent);
    for (int hop = 0; !next.isEmpty() && hop < 8; hop++) {
      Intent chosen = next.get(next.size() - 1);
      for (Intent i : next) {
        if (wanted.getName().equals(Start.className(app, i))) chosen = i;
      }
      Activity a = Robolectric.buildActivity(Class.forName(Start.className(app, chosen)).asSubclass(Activity.class), chosen)
          .setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      if (wanted.isInstance(a)) return a;
      next.clear();
      for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) next.add(i);
      for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) next.add(i);
    }
    return null;
  }

  private static Intent view(String link) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  @Test
  public void startWithNoDataShowsTheHome() throws Exception {
    HomeActivity home = (HomeActivity) follow(new Intent(Intent.ACTION_MAIN), HomeActivity.class);
    assertNotNull("the start did not open the home screen", home);

    Fragment omnibar = home.getSupportFragmentManager().findFragmentById(R.id.omnibar);
    assertTrue(String.valueOf(omnibar), omnibar instanceof OmnibarFragment);
    Fragment sheet = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    assertTrue(String.valueOf(sheet), sheet instanceof WatchlistFragment);
    List<String> texts = new ArrayList<>();
    Screens.texts(home.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains(home.getString(R.string.omnibar_text)));
  }

  @Test
  public void sharedLinkOpensTheHomeOnTheRedirectLink() throws Exception {
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "Look at this https://shop.example/item/1");
    HomeActivity home = (HomeActivity) follow(share, HomeActivity.class);
    assertNotNull("the shared link did not open the home screen", home);

    Uri data = home.getIntent().getData();
    assertEquals("redirect", data.getLastPathSegment());
    assertEquals("https://shop.example/item/1", data.getQueryParameter("url"));
    assertEquals("social", home.getIntent().getStringExtra("launch_type"));
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    assertEquals("https://shop.example/item/1", viewModel.browser.url.getValue());
    assertTrue(String.valueOf(viewModel.canvas.fragment.getValue()), viewModel.canvas.fragment.getValue() instanceof WebViewFragment);
  }

  @Test
  public void tabBarNavigationShowsThreeTabs() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar").commit();
    TabbedActivity tabs = (TabbedActivity) follow(new Intent(Intent.ACTION_MAIN), TabbedActivity.class);
    assertNotNull("tabbar navigation did not open the tab bar", tabs);

    assertEquals(3, tabs.binding.bottomNavigation.getMenu().size());
    assertEquals(3, tabs.binding.pager.getAdapter().getItemCount());
    assertEquals(1, tabs.w.indexOf("search"));
  }

  @Test
  public void unknownRouteFallsThroughToTheHome() throws Exception {
    HomeActivity home = (HomeActivity) follow(view("https://pricefinder.example/nowhere?utm_source=mail"), HomeActivity.class);
    assertNotNull(home);
    assertEquals("app_link", home.getIntent().getStringExtra("launch_type"));
    assertEquals("/nowhere", home.getIntent().getData().getPath());
  }

  @Test
  public void linkWithNoPathFallsThroughToTheHome() throws Exception {
    HomeActivity home = (HomeActivity) follow(view("https://pricefinder.example"), HomeActivity.class);
    assertNotNull(home);
    assertEquals("app_link", home.getIntent().getStringExtra("launch_type"));
    assertEquals("pricefinder.example", home.getIntent().getData().getHost());
  }
}
