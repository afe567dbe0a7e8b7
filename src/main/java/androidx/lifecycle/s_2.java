package androidx.lifecycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalvaza.qrcodereader.R;

/**
 * One R8 name for two of the app's classes:
 * <ul>
 * <li>the binding of the padding / frame row ({@link #q}, item_padding): b is its root
 * FrameLayout;</li>
 * <li>the location request call handed to the Play services call builder: a is the location
 * client it runs on.</li>
 * </ul>
 */
public final class s_2 implements ViewBinding {
    public final Object a;
    public final FrameLayout b;

    public s_2(Object locationClient) {
        this.a = locationClient;
        this.b = null;
    }

    private s_2(FrameLayout root) {
        this.a = null;
        this.b = root;
    }

    public static s_2 q(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_padding, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new s_2((FrameLayout) view);
    }

    @Override
    public View getRoot() {
        return b;
    }
}
