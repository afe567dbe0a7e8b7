/*
 * Loads a drawable by resource id, first through ContextDrawables on a context that carries the
 * given theme, then through a themed resource lookup if that path is turned off or fails.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.ContextDrawables;
import app.content.ContextResources;
import app.res.ThemedResources;
import app.theme.ThemedContextWrapper;

public final class ResourceDrawables {
  /**
   * Shared across threads; it is cleared after a NoClassDefFoundError, so later calls go straight
   * to the themed resource lookup.
   */
  public static volatile boolean nativeEnabled = true;

  @Nullable
  public static Drawable loadDrawable(
      @NonNull Context context,
      @NonNull Context context2,
      @DrawableRes int resId,
      @Nullable Resources.Theme theme) {
    Resources.Theme useTheme = theme;
    Context appContext = context;
    try {
        if (nativeEnabled) {
          return ContextDrawables.load(
              useTheme != null ? new ThemedContextWrapper(context2, useTheme) : context2, resId);
        }
      } catch (NoClassDefFoundError e) {
        nativeEnabled = false;
      } catch (IllegalStateException e) {
        // When both contexts share a package the failure is rethrown; for another package
        // ContextResources is tried instead.
        if (appContext.getPackageName().equals(context2.getPackageName())) {
          throw e;
        }
        return ContextResources.getDrawable(context2, resId);
        } catch (Resources.NotFoundException e) {
          // fall back to the plain resource lookup below
        }

    if (useTheme == null) {
      // With no theme given, the fallback uses context2's own theme.
      useTheme = context2.getTheme();
    }

    return ThemedResources.getDrawable(context2.getResources(), resId, useTheme);
  }
}
