/*
 * Deprecated ad size that holds a delegate and takes its equality, hash code and text form from
 * that delegate. The preset constants are each built from a width and height.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

import adsize.AdSizeDelegate;

@Deprecated
public final class AdSize {
  @RecentlyNonNull
  public static final AdSize BANNER = new AdSize(320, 50, "mb");

  @RecentlyNonNull
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");

  @RecentlyNonNull
  public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");

  @RecentlyNonNull
  public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");

  @RecentlyNonNull
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

  public final AdSizeDelegate delegate;

  public AdSize(@RecentlyNonNull AdSizeDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * The string argument is discarded, so the "mb" and "as" tags on the constants have no effect;
   * only width and height reach the delegate.
   */
  public AdSize(int width, int height, String ignored) {
    this.delegate = new AdSizeDelegate(width, height);
  }

  @Override
  public boolean equals(@RecentlyNonNull Object other) {
    // Null and any non-AdSize are unequal; two AdSizes compare by their delegates, which keeps
    // this consistent with hashCode.
    if (!(other instanceof AdSize)) {
      return false;
    }

    AdSize otherAdSize = (AdSize) other;
    return this.delegate.equals(otherAdSize.delegate);
  }

  /**
   * Returns the AdSize's hash code.
   */
  @Override
  public int hashCode() {
    return this.delegate.hashCode();
  }

  @RecentlyNonNull
  @Override
  public String toString() {
    return delegate.name;
  }

  @RecentlyNonNull
  public static final AdSize FLUID = new AdSize(-1, -2, "mb");
}
