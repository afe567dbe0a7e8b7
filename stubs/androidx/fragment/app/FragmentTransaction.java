// Stand-in for androidx.fragment's FragmentTransaction (its one implementation is fragment.app.c_2, the back-stack record): a list of operations the FragmentManager runs on commit.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5, OP_DETACH = 6, OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    /** setReorderingAllowed's flag (kept; operations always run in order). */
    public boolean r;

    abstract FragmentManager manager();

    private FragmentTransaction op(int containerViewId, Fragment fragment, String tag, int cmd) {
        // Tags are overwritten here; the library throws IllegalStateException when the fragment
        // already has a different tag or container id.
        if (tag != null) fragment.tag = tag;
        if (containerViewId != 0) {
            fragment.containerId = containerViewId;
            fragment.fragmentId = containerViewId;
        }
        ops.add(new Op(cmd, fragment));
        return this;
    }

    private Fragment create(Class<? extends Fragment> fragmentClass, Bundle args) {
        FragmentManager manager = manager();
        Fragment fragment = manager.getFragmentFactory().instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(0, fragment, tag, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(containerViewId, fragment, null, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(containerViewId, fragment, tag, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        return op(containerViewId, create(fragmentClass, args), null, OP_ADD);
    }

    /**
     * Container id 0 is accepted here, unlike the library, where this overload rejects it like the
     * three-argument one.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(containerViewId, fragment, null, OP_REPLACE);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(containerViewId, fragment, tag, OP_REPLACE);
    }

    public FragmentTransaction replace(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        return op(containerViewId, create(fragmentClass, args), null, OP_REPLACE);
    }

    public FragmentTransaction replace(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        return op(containerViewId, create(fragmentClass, args), tag, OP_REPLACE);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(0, fragment, null, OP_REMOVE);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(0, fragment, null, OP_HIDE);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(0, fragment, null, OP_SHOW);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(0, fragment, null, OP_DETACH);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(0, fragment, null, OP_ATTACH);
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return setCustomAnimations(enter, exit, 0, 0);
    }

    /** Animations are not run here. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    /** Shared-element transitions are not run here. */
    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        r = reorderingAllowed;
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    void bumpNesting(int by) {
        for (Op op : ops) {
            op.fragment.backStackNesting += by;
            for (Fragment f : op.removed) f.backStackNesting += by;
        }
    }

    // ---- obfuscated names: d addToBackStack, e commit, i replace(id, fragment, tag), j replace(id, class, args), k setCustomAnimations

    public FragmentTransaction d(String name) {
        return addToBackStack(name);
    }

    public int e() {
        return commit();
    }

    public FragmentTransaction i(int containerViewId, Fragment fragment, String tag) {
        return replace(containerViewId, fragment, tag);
    }

    public FragmentTransaction j(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        return replace(containerViewId, fragmentClass, args);
    }

    public FragmentTransaction k(int enter, int exit, int popEnter, int popExit) {
        return setCustomAnimations(enter, exit, popEnter, popExit);
    }

    /** Runs on the main thread's next turn (or when the host's state next moves). */
    public int commit() {
        // No guard against a second commit here; the library throws IllegalStateException when a
        // transaction is committed twice.
        manager().enqueue(() -> manager().execute((c_2) this));
        return addToBackStack ? manager().getBackStackEntryCount() : -1;
    }

    public int commitAllowingStateLoss() {
        // Same as commit here; in the library only commit throws once the manager's state is
        // saved.
        return commit();
    }

    public void commitNow() {
        // The library throws IllegalStateException here if addToBackStack was called; this stub
        // runs it anyway.
        manager().execute((c_2) this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }
}
