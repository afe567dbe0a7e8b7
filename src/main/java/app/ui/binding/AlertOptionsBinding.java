/*
 * Inflates the alert-options layout and looks up each of its child views by id into final fields,
 * so callers reach the toolbar, loading bar, notification switches, folder list and option buttons
 * without lookups of their own. The private constructor means inflate is the only way to build
 * one, and the root of the layout must be a LinearLayout or the cast in the constructor throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalvaza.qrcodereader.R;

/**
 * View binding of the alert-options screen (activity_alert_options). The e-mail switch and its
 * text are also read as addressSwitch / addressText.
 */
public final class AlertOptionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ProgressBar loading;
    public final ImageView image;
    public final TextView title;
    public final LinearLayout pushRow;
    public final Switch pushSwitch;
    public final LinearLayout emailRow;
    public final Switch emailSwitch;
    public final Switch addressSwitch;
    public final TextView emailText;
    public final TextView addressText;
    public final LinearLayout folders;
    public final Button newFolderButton;
    public final Button showMoreButton;
    public final TextView moreOptionsTitle;
    public final LinearLayout moreOptionsGroup;
    public final Button removeButton;
    public final TextView moreOptionsFooter;

    private AlertOptionsBinding(View root) {
        this.root = (LinearLayout) root;
        // findViewById gives null for an id the layout lacks, so that field stays null, and a view
        // of another type throws ClassCastException on assignment.
        toolbar = root.findViewById(R.id.toolbar);
        loading = root.findViewById(R.id.loading);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        pushRow = root.findViewById(R.id.push_row);
        pushSwitch = root.findViewById(R.id.push_switch);
        emailRow = root.findViewById(R.id.email_row);
        // Both names hold the very same Switch, so a change made through either one shows through
        // the other.
        emailSwitch = addressSwitch = root.findViewById(R.id.email_switch);
        emailText = addressText = root.findViewById(R.id.email_text);
        folders = root.findViewById(R.id.folders);
        newFolderButton = root.findViewById(R.id.create_folder);
        showMoreButton = root.findViewById(R.id.show_more);
        moreOptionsTitle = root.findViewById(R.id.more_options_title);
        moreOptionsGroup = root.findViewById(R.id.more_options);
        removeButton = root.findViewById(R.id.remove);
        moreOptionsFooter = root.findViewById(R.id.more_options_footer);
    }

    public static AlertOptionsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place the root itself, for
        // example as the activity's content view.
        return new AlertOptionsBinding(inflater.inflate(R.layout.activity_alert_options, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
