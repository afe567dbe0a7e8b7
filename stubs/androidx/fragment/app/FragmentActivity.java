// Stand-in for androidx.fragment's FragmentActivity (T() is getSupportFragmentManager): its lifecycle drives its fragments; Back pops their back stack first; results and permission answers go back to the fragment that asked.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;

public class FragmentActivity extends ComponentActivity {
    final c0_2 fragments = new c0_2(this, null);
    private final ArrayList<Fragment> requesters = new ArrayList<>();

    public FragmentActivity() {
        OnBackPressedCallback popper = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                fragments.popBackStackImmediate();
            }
        };
        g.addCallback(popper);
        fragments.addOnBackStackChangedListener(() -> popper.setEnabled(fragments.getBackStackEntryCount() > 0));
    }

    public c0_2 getSupportFragmentManager() {
        return fragments;
    }

    public c0_2 T() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        fragments.dispatchState(Fragment.VIEW_CREATED);
        super.onStart();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatchState(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(Fragment.CREATED);
        fragments.dispatchState(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /** Fragment tags and FragmentContainerViews naming a fragment, in the activity's own layouts. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = fragments.inflateFragmentView(name, context, attrs);
        return view != null ? view : super.onCreateView(parent, name, context, attrs);
    }

    private int requestIndex(Fragment fragment) {
        int index = requesters.indexOf(fragment);
        if (index < 0) {
            requesters.add(fragment);
            index = requesters.size() - 1;
        }
        return index + 1;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        startActivityForResult(intent, (requestIndex(fragment) << 16) + (requestCode & 0xffff));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, (requestIndex(fragment) << 16) + (requestCode & 0xffff));
    }

    private Fragment requester(int requestCode) {
        if (requestCode >= FIRST_LAUNCHER_CODE || (requestCode >>> 16) == 0) return null;
        int index = (requestCode >>> 16) - 1;
        return index < requesters.size() ? requesters.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = requester(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = requester(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
