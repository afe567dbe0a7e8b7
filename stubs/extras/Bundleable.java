// Stand-in for the marker interface the copied app.bundle.MapBundle implements (an object kept in a bundle).
package extras;

public interface Bundleable {}
