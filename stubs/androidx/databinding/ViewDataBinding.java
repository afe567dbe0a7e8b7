// Stand-in for data binding's ViewDataBinding (obfuscated members: e = root, h(..) = inflateInternal): maps tagged views, observes LiveData with the lifecycle owner and runs the generated executeBindings on the main thread.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    /**
     * Rebinds are posted to the main thread's Handler, while the library waits for the next
     * Choreographer frame on API 16 and up.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The root view (obfuscated name of mRoot). */
    public final View e;
    protected final DataBindingComponent mBindingComponent;
    private final LiveDataListener[] localFieldObservers;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean executing;
    private boolean inLiveDataRegisterObserver;
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        // The pass always runs here. The library skips it while the root view is detached from its
        // window and runs it once the view is attached again.
        executePendingBindings();
    };

    /**
     * Nothing checks the calling thread, while the library throws IllegalStateException when the
     * binding is built on a thread that has no Looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.e = root;
        this.localFieldObservers = new LiveDataListener[localFieldCount];
    }

    @Override
    public View getRoot() {
        return e;
    }

    // ---- generated code implements these ----

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    // ---- scheduling ----

    /** Schedules executePendingBindings on the main thread; an included binding asks its container. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        // No lifecycle check comes first here, while the library does not schedule a rebind while
        // the lifecycle owner is below STARTED.
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebindRunnable);
    }

    /** Applies pending changes to the views now. */
    public void executePendingBindings() {
        // While the container is in the middle of a pass, this runs the included binding itself.
        // The library would pass the call up, and the busy container would only schedule another
        // rebind.
        if (containingBinding != null && !containingBinding.executing) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Makes an included layout's binding part of this one: its rebinds run in this binding's passes. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** No property-change callbacks are registered in this app; the change is handled by requestRebind. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Like notifyPropertyChanged, this does nothing. The library's versions tell each callback
     * added with addOnPropertyChangedCallback, which this stub does not offer.
     */
    public void notifyChange() {
    }

    // ---- LiveData ----

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData variables are observed only while an owner is set, and follow its lifecycle. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        // The owner's lifecycle is not observed, while the library adds a listener that runs
        // executePendingBindings whenever the owner starts.
        lifecycleOwner = owner;
        for (LiveDataListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    /** Observes {@code liveData} as local field {@code localFieldId}; returns whether the registration changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        inLiveDataRegisterObserver = true;
        try {
            LiveDataListener current = localFieldObservers[localFieldId];
            if (liveData == null) {
                if (current == null) {
                    return false;
                }
                current.unregister();
                localFieldObservers[localFieldId] = null;
                return true;
            }
            if (current != null && current.target == liveData) {
                return false;
            }
            if (current != null) {
                current.unregister();
            }
            LiveDataListener listener = new LiveDataListener(localFieldId);
            localFieldObservers[localFieldId] = listener;
            listener.register(liveData);
            return true;
        } finally {
            inLiveDataRegisterObserver = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (inLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * This listener holds its binding strongly, while the library's LiveData listeners reach the
     * binding through a weak reference.
     */
    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        LiveData<Object> target;

        LiveDataListener(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        @SuppressWarnings("unchecked")
        void register(LiveData<?> liveData) {
            target = (LiveData<Object>) liveData;
            if (lifecycleOwner != null) {
                target.observe(lifecycleOwner, this);
            }
        }

        void unregister() {
            if (target != null) {
                target.removeObserver(this);
                target = null;
            }
        }

        void setLifecycleOwner(LifecycleOwner owner) {
            if (target != null) {
                target.removeObserver(this);
                if (owner != null) {
                    target.observe(owner, this);
                }
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }

    // ---- helpers the generated code calls ----

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    // ---- inflation and view mapping ----

    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /** Obfuscated name of inflateInternal. */
    public static ViewDataBinding h(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * Walks the layout and fills one slot per bound view: slot 0 is the root tagged "layout/name_0",
     * views tagged "binding_N" go to slot N, views whose id is in {@code viewsWithIds} to the mapped slot,
     * and included layouts listed in {@code includes} are bound through their own binding classes.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings((DataBindingComponent) bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // already bound by an included layout's binding
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int indexInIncludes = -1;
        boolean mapped = false;
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            int underscore = tagString.lastIndexOf('_');
            if (underscore > 0 && isNumber(tagString, underscore + 1)) {
                int index = Integer.parseInt(tagString.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                mapped = true;
            }
        } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)
                && isNumber(tagString, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            mapped = true;
        }
        if (!mapped && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        int includeCursor = 0;
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.endsWith("_0") && childTag.startsWith("layout")) {
                    int slash = childTag.indexOf('/');
                    String layoutName = childTag.substring(slash + 1, childTag.length() - 2);
                    int includeIndex = includes.find(indexInIncludes, layoutName, includeCursor);
                    if (includeIndex >= 0) {
                        isInclude = true;
                        includeCursor = includeIndex + 1;
                        int slot = includes.indexes[indexInIncludes][includeIndex];
                        int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                        bindings[slot] = DataBindingUtil.bind(component, child, layoutId);
                    }
                }
            }
            if (!isInclude) {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static ViewDataBinding getBinding(View view) {
        return DataBindingUtil.getBinding(view);
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The included layouts of a binding layout, by the slot of the view that contains them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** The first entry at or after {@code from} naming {@code layoutName}, or -1. */
        int find(int parentIndex, String layoutName, int from) {
            String[] names = layouts[parentIndex];
            if (names == null) {
                return -1;
            }
            for (int i = from; i < names.length; i++) {
                if (names[i].equals(layoutName)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
