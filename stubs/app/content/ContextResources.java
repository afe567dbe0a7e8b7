// Stand-in for androidx.core's ContextCompat (as app.content.ContextResources), as far as getDrawable.
package app.content;

public final class ContextResources extends androidx.core.content.ContextCompat {
  private ContextResources() {}
}
