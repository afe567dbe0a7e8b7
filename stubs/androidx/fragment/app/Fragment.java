// Stand-in for androidx.fragment's Fragment: a piece of screen its FragmentManager attaches, creates, gives a view in its container, starts, resumes, and takes back down.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.SharedElementCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0, ATTACHED = 1, CREATED = 2, VIEW_CREATED = 3, STARTED = 4, RESUMED = 5;

    int state = INITIALIZING;
    boolean added, removing, hidden, detached, fromLayout;
    int backStackNesting;
    int fragmentId, containerId;
    String tag;
    ViewGroup container;
    View view;
    Bundle arguments;
    FragmentActivity host;
    c0_2 fragmentManager;
    Fragment parentFragment;
    c0_2 childFragmentManager;
    private Fragment target;
    private int targetRequestCode;
    private final Lifecycle lifecycle = new Lifecycle();
    private ViewModelStore viewModelStore;
    private ViewLifecycleOwner viewLifecycleOwner;
    private LayoutInflater layoutInflater;

    public Fragment() {
    }

    // ---- lifecycle callbacks the subclasses override

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- owner, host and manager

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    /** The owner of the fragment's current view: made just before onCreateView, destroyed with the view. */
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        return viewLifecycleOwner;
    }

    public final r_2 getActivity() {
        return (r_2) host;
    }

    public final r_2 requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return (r_2) host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return host;
    }

    public final Object getHost() {
        return host;
    }

    public final c0_2 getParentFragmentManager() {
        if (fragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return fragmentManager;
    }

    public final c0_2 getFragmentManager() {
        return fragmentManager;
    }

    public final c0_2 requireFragmentManager() {
        return getParentFragmentManager();
    }

    public final c0_2 getChildFragmentManager() {
        if (childFragmentManager == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        return childFragmentManager;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    /** The inflater given to onCreateView: the host's, with this fragment's child manager reading fragment tags. */
    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            LayoutInflater inflater = LayoutInflater.from(requireContext()).cloneInContext(requireContext());
            inflater.setFactory2(getChildFragmentManager().layoutFactory());
            layoutInflater = inflater;
        }
        return layoutInflater;
    }

    // ---- arguments, identity, state

    public void setArguments(Bundle args) {
        if (fragmentManager != null && state >= CREATED) throw new IllegalStateException("Fragment already added and state has been saved");
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public final int getId() {
        return fragmentId;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isDetached() {
        return detached;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isStateSaved() {
        return false;
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        target = fragment;
        targetRequestCode = requestCode;
    }

    public final Fragment getTargetFragment() {
        return target;
    }

    public final int getTargetRequestCode() {
        return targetRequestCode;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
    }

    // ---- transitions: not run

    public void setEnterTransition(Object transition) {
    }

    public void setExitTransition(Object transition) {
    }

    public void setSharedElementEnterTransition(Object transition) {
    }

    public void setEnterSharedElementCallback(SharedElementCallback callback) {
    }

    public void setExitSharedElementCallback(SharedElementCallback callback) {
    }

    public void postponeEnterTransition() {
    }

    public void startPostponedEnterTransition() {
    }

    // ---- activities, results and permissions through the host

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        host.startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        host.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host != null && host.shouldShowRequestPermissionRationale(permission);
    }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, b_2<O> callback) {
        return new ActivityResultLauncher<>(() -> (ComponentActivity) requireActivity(), contract, callback);
    }

    // ---- driven by the FragmentManager

    void performAttach(FragmentActivity activity, c0_2 manager, Fragment parent) {
        host = activity;
        fragmentManager = manager;
        parentFragment = parent;
        childFragmentManager = new c0_2(activity, this);
        onAttach(activity);
    }

    void performCreate() {
        childFragmentManager.dispatchState(CREATED);
        onCreate(null);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /** Makes the view (for a dialog fragment, its dialog too) and puts it in the container. */
    void performCreateView() {
        viewLifecycleOwner = new ViewLifecycleOwner();
        View created = onCreateView(getLayoutInflater(), container, null);
        if (created == null) {
            viewLifecycleOwner = null;
            return;
        }
        view = created;
        if (container != null && created.getParent() == null) container.addView(created);
        if (hidden) created.setVisibility(View.GONE);
        onViewCreated(created, null);
        viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    void performActivityCreated() {
        onActivityCreated(null);
        childFragmentManager.dispatchState(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        childFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        onResume();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        childFragmentManager.dispatchState(RESUMED);
    }

    void performPause() {
        childFragmentManager.dispatchState(STARTED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        onPause();
    }

    void performStop() {
        childFragmentManager.dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onStop();
    }

    void performDestroyView() {
        childFragmentManager.dispatchState(CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        viewLifecycleOwner = null;
    }

    void performDestroy(boolean finalDestroy) {
        childFragmentManager.dispatchState(INITIALIZING);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
        if (finalDestroy && viewModelStore != null) viewModelStore.clear();
    }

    void performDetach() {
        onDetach();
        host = null;
        parentFragment = null;
        layoutInflater = null;
        if (!added) fragmentManager = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (fragmentId != 0 ? " id=0x" + Integer.toHexString(fragmentId) : "") + (tag != null ? " tag=" + tag : "") + "}";
    }

    private static final class ViewLifecycleOwner implements LifecycleOwner {
        final Lifecycle lifecycle = new Lifecycle();

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }
}
