// Stand-in for androidx.fragment's BackStackRecord under its obfuscated name (extends FragmentTransaction): the transaction a FragmentManager runs, kept on its back stack.
package androidx.fragment.app;

public class c_2 extends FragmentTransaction {
    private final FragmentManager manager;

    public c_2(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    FragmentManager manager() {
        return manager;
    }
}
