/*
 * A Bundleable whose contents are a public, mutable, String-keyed HashMap of arbitrary values.
 */
package app.bundle;

import java.util.HashMap;

import extras.Bundleable;

@Deprecated
public final class MapBundle implements Bundleable {
  public final HashMap<String, Object> values = new HashMap<>();
}
