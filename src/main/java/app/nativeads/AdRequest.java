/*
 * Values NativeAdLoader.fetchAd turns into query parameters, leaving out null or empty ones;
 * useCache false makes delivery skip image loading.
 */
package app.nativeads;

import java.util.Collection;

/** Targeting parameters for an ad request. */
public class AdRequest {
  public long[] gtins = null;
  public Collection<String> brands = null;
  public Collection<String> categories = null;
  public Collection<String> keywords = null;
  public String searchQuery = null;
  public boolean strict = false;
  public boolean useCache = true;

  public AdRequest() {}
}
