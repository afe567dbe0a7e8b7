/*
 * Resolves intents against the app's own package through the package manager and checks which
 * activity answers each one. The helper fails when nothing resolves and returns the handling
 * activity's class name. The test compares that name with the launcher activity for a home-screen
 * start, a plain-text share and two browsable links.
 */
package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host hands the launcher every kind of start that its code routes. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
  private String handler(Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    // Setting the package limits resolution to this app's activities, so another installed app
    // cannot answer instead.
    intent.setPackage(app.getPackageName());
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
    assertNotNull("nothing handles " + intent, ri);
    return ri.activityInfo.name;
  }

  @Test
  public void launcherTakesLauncherShareAndAppLinks() {
    String launcher = "com.zalvaza.tordera.activities.LauncherActivity";
    assertEquals(launcher, handler(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
    assertEquals(launcher, handler(new Intent(Intent.ACTION_SEND).setType("text/plain")));
    assertEquals(launcher, handler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pricefinder.example/help"))
        .addCategory(Intent.CATEGORY_BROWSABLE)));
    assertEquals(launcher, handler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pricefinder-link.example/x"))
        .addCategory(Intent.CATEGORY_BROWSABLE)));
  }
}
