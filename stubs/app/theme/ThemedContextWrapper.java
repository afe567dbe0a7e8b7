// Stand-in for appcompat's ContextThemeWrapper (as app.theme.ThemedContextWrapper): a context with the given theme.
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

public class ThemedContextWrapper extends ContextThemeWrapper {
  public ThemedContextWrapper(Context base, Resources.Theme theme) {
    super(base, theme);
  }
}
