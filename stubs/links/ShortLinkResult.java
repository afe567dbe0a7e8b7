// Stand-in for Firebase Dynamic Links' ShortDynamicLink under another app name (twin: rb.c_2).
package links;

public abstract class ShortLinkResult extends dynamiclinks.ShortDynamicLink {
}
