// Stand-in for a Material listener interface under its obfuscated name h9.f_2.c_2: TabbedActivityObserver declares it and uses none of its methods.
package h9;

public final class f_2 {
    public interface c_2 {
    }
}
