/*
 * Static view and screen helpers: copying text with a confirming Snackbar, dp-to-pixel conversion,
 * system bar flags chosen by night mode, screen and system bar sizes, a speech recognizer check
 * and animated visibility changes. The only shared state is density, which init sets from a given
 * context or dpToPx reads from the application's default display while it is still zero.
 */
package app.auth;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class ViewUtils {
  /**
   * Zero means not read yet; dpToPx rereads it only while it is zero, so only init can change it
   * later.
   */
  public static float density;

  static {
    new TypedValue();
  }

  /**
   * A null view returns without copying; title becomes the clip label and subject the copied text,
   * and the Snackbar is shown on the given view.
   */
  public static void copyToClipboard(View view, String title, String subject) {
    if (view == null) {
      return;
    }
    @SuppressWarnings("deprecation")
    ClipboardManager clipboard = (ClipboardManager)
        view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(title, subject);
    clipboard.setPrimaryClip(clip);
    Snackbar.make(view,
        view.getResources().getText(R.string.copied_to_clipboard), Snackbar.LENGTH_LONG).show();
  }

  static public int dpToPx(int dp) {
    if (density == 0) {
      Display display = ((WindowManager)
          TordeRaApplication.getInstance().getBaseContext().getSystemService(
              Context.WINDOW_SERVICE)).getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      density = metrics.density;
    }
    // Adding 0.5 before the int cast rounds to nearest: with density 2.625, 10 dp gives 26.25 +
    // 0.5 = 26.75, so 26 px, and 3 dp gives 7.875 + 0.5 = 8.375, so 8 px.
    return (int) (dp * density + 0.5f);
  }

  /** Reads the density from this context now, rather than on dpToPx's first use. */
  public static void init(Context context) { density = context.getResources().getDisplayMetrics().density; }

  /** getNavigationBarHeight under the name the scanner calls. */
  public static int getBottomInset(Context context) { return getNavigationBarHeight(context.getResources()); }

  /**
   * Sets the whole flag set rather than OR-ing it in, so earlier flags are dropped; in night mode
   * the light status and navigation bar flags are left out, and both branches lay out behind the
   * navigation bar.
   */
  public static void applyStatusBarStyle(Activity activity) {
    if (isDarkMode(activity)) {
      activity.getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else {
      activity.getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
  }

  /**
   * getIdentifier returns 0 when the platform has no such dimension, and the method then returns
   * 0; getStatusBarHeight follows the same pattern.
   */
  public static int getNavigationBarHeight(Resources resources) {
    int result = 0;
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Pixel height of the default display as Display.getSize reports it for the current orientation;
   * getScreenWidth returns the x of the same point.
   */
  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.y;
  }

  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.x;
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Only UI_MODE_NIGHT_YES counts as dark; undefined or any other masked value returns false.
   */
  public static boolean isDarkMode(Context activity) {
    int currentNightMode = activity.getResources().getConfiguration().uiMode
        & Configuration.UI_MODE_NIGHT_MASK;
    switch (currentNightMode) {
      case Configuration.UI_MODE_NIGHT_NO:
      case Configuration.UI_MODE_NIGHT_UNDEFINED:
      default:
        return false;
      case Configuration.UI_MODE_NIGHT_YES:
        return true;
    }
  }

  public static boolean hasSpeechRecognizer(Context context) {
    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(
        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    // True when at least one installed activity resolves the speech recognition intent.
    return activities.size() != 0;
  }

  public static void setLightStatusBar(Activity activity) {
    int flag;
    flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    View view = activity.getWindow().getDecorView();
    // OR-ing the light status bar flag into the current flags keeps every other flag;
    // clearLightStatusBar removes only that flag with AND-NOT.
    view.setSystemUiVisibility(view.getSystemUiVisibility() | flag);
  }

  public static void clearLightStatusBar(Activity activity) {
    int flag;
    flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

    View view = activity.getWindow().getDecorView();
    view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flag);
  }

  /**
   * The new visibility is applied only when the animation ends, so a second call during the
   * animation still sees the old visibility and starts another animation; a view already at the
   * target visibility is left untouched.
   */
  public static void setVisibilityAnimated(@NonNull final View view, final int visibility,
      int animation) {
    if (view.getVisibility() == visibility) {
      return;
    }
    Animation anim = AnimationUtils.loadAnimation(view.getContext(), animation);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationEnd(Animation animation2) {
        view.setVisibility(visibility);
      }

      @Override public void onAnimationRepeat(Animation animation2) {
      }

      @Override public void onAnimationStart(Animation animation2) {
      }
    });
    view.startAnimation(anim);
  }
}
