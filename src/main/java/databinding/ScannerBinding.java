/*
 * Keeps the scanner fragment's views exactly as its caller passes them, without doing any lookups:
 * the camera preview and its graphic overlay, the viewfinder, the permission button, layout and
 * explanation text, and the frame holding the viewfinder and permissions.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zalvaza.tordera.scanner.CameraSourcePreview;
import com.zalvaza.tordera.scanner.GraphicOverlay;

/** View binding of fragment_scanner; the fragment looks the views up and hands them in. */
public final class ScannerBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialButton permissionButton;
    public final LinearLayout permissionLayout;
    public final CameraSourcePreview preview;
    public final TextView explanation;
    public final GraphicOverlay overlay;
    public final AppCompatImageView viewfinder;
    /** The viewfinder, which flashes white when a code is read. */
    public final AppCompatImageView flashOverlay;
    public final FrameLayout viewfinderAndPermissions;

    /**
     * Eight parameters fill nine fields. flashOverlay has no argument of its own, so whatever is
     * drawn on it for a flash changes the viewfinder image itself.
     */
    public ScannerBinding(FrameLayout root, MaterialButton permissionButton, LinearLayout permissionLayout,
            CameraSourcePreview preview, TextView explanation, GraphicOverlay overlay, AppCompatImageView viewfinder,
            FrameLayout viewfinderAndPermissions) {
        this.root = root;
        this.permissionButton = permissionButton;
        this.permissionLayout = permissionLayout;
        this.preview = preview;
        this.explanation = explanation;
        this.overlay = overlay;
        this.viewfinder = viewfinder;
        this.flashOverlay = viewfinder;
        this.viewfinderAndPermissions = viewfinderAndPermissions;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
