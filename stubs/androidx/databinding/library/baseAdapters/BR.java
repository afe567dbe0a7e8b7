// Stand-in for data binding's generated BR ids of the baseAdapters module: only _all (a change of every property) is used.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
