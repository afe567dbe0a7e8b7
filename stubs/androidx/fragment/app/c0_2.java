// Stand-in for androidx.fragment's FragmentManager implementation under its obfuscated name (extends FragmentManager): one per activity, one per fragment for its children.
package androidx.fragment.app;

public class c0_2 extends FragmentManager {
    c0_2(FragmentActivity activity, Fragment parent) {
        super(activity, parent);
    }
}
