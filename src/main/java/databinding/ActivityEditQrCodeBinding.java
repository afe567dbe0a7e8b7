/*
 * Wraps the inflated activity_edit_qr_code layout so the edit screen can reach its toolbar,
 * header, QR content, type and image buttons and every per-type input field as typed fields.
 * inflate is the only way to get an instance, since the constructor is private: it inflates the
 * layout with no parent, and the constructor then looks every view up once from the
 * CoordinatorLayout root and keeps it. getRoot hands that root to whoever sets it as the content
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.zalvaza.qrcodereader.R;

/** View binding of activity_edit_qr_code (EditQRCodeActivity). */
public final class ActivityEditQrCodeBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final AppCompatImageView headerImage;
    public final TextView qrContent;
    public final MaterialButton qrType;
    public final MaterialButton pickImage;
    public final EditText textInput;
    public final EditText urlInput;
    public final EditText nameInput;
    public final EditText organizationInput;
    public final EditText titleInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText messageInput;
    public final EditText addressInput;
    public final EditText ssidInput;
    public final EditText passwordInput;
    public final EditText latitudeInput;
    public final EditText longitudeInput;

    /**
     * Each lookup runs once, here. The fields are final, and findViewById gives null for an id it
     * cannot find, so a view the layout lacks stays null for the binding's whole life.
     */
    private ActivityEditQrCodeBinding(CoordinatorLayout root) {
        this.root = root;
        appBar = root.findViewById(R.id.app_bar);
        toolbar = root.findViewById(R.id.toolbar);
        headerImage = root.findViewById(R.id.header_image);
        qrContent = root.findViewById(R.id.qr_content);
        qrType = root.findViewById(R.id.qr_type);
        pickImage = root.findViewById(R.id.pick_image);
        textInput = root.findViewById(R.id.text_input);
        urlInput = root.findViewById(R.id.url_input);
        nameInput = root.findViewById(R.id.name_input);
        organizationInput = root.findViewById(R.id.organization_input);
        titleInput = root.findViewById(R.id.title_input);
        emailInput = root.findViewById(R.id.email_input);
        phoneInput = root.findViewById(R.id.phone_input);
        messageInput = root.findViewById(R.id.message_input);
        addressInput = root.findViewById(R.id.address_input);
        ssidInput = root.findViewById(R.id.ssid_input);
        passwordInput = root.findViewById(R.id.password_input);
        latitudeInput = root.findViewById(R.id.latitude_input);
        longitudeInput = root.findViewById(R.id.longitude_input);
    }

    public static ActivityEditQrCodeBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's root itself,
        // not yet attached to anything. The cast requires that root to be a CoordinatorLayout, or
        // a ClassCastException is thrown here.
        return new ActivityEditQrCodeBinding(
                (CoordinatorLayout) inflater.inflate(R.layout.activity_edit_qr_code, null, false));
    }

    /**
     * Returns the same root the constructor searched, so every view the fields hold sits inside
     * it.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
