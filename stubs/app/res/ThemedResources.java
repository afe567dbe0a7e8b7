// Stand-in for androidx.core's ResourcesCompat (as app.res.ThemedResources), as far as getDrawable.
package app.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ThemedResources {
  private ThemedResources() {}

  public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
    return res.getDrawable(id, theme);
  }
}
