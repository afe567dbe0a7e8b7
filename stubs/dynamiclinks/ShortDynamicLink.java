// Stand-in for Firebase Dynamic Links' ShortDynamicLink under the app's package name (twin: rb.c_2).
package dynamiclinks;

public abstract class ShortDynamicLink extends rb.c_2 {
}
