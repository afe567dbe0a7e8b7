/*
 * Shows one saved scan in a list and acts on it when it is tapped or long-pressed. A tap first
 * tries handleBarcodeAction, which sends the raw value to an editor or to a system intent chosen
 * by value type. If that returns false, it falls back to applyTextualValue, which loads URL-like
 * values into the shared view model. For product barcode types, the tap then opens the item view.
 * A long press opens the QR code editor, or shows a snackbar saying the type cannot be edited.
 */
package app.ui.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.f1_2;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.ChainedAdInfo;

import app.auth.UtmTracker;
import app.listeners.ClickActionListener;
import app.ui.ProspectorFragment;
import app.ui.binding.TrustLevelBinding;
import app.viewmodel.ComparisonViewModel;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import domains.DomainName;

import logging.AppLogger;

public class SavedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Type strings compared with SavedItem.getType in onClick; all four are product barcode
     * formats.
     */
    private interface PATH {
        String EAN_13 = "ean-13";
        String EAN_8 = "ean-8";
        String UPC_A = "upc-a";
        String UPC_E = "upc-e";
    }

    public androidx.fragment.app.FragmentActivity fragment;
    public ComparisonViewModel viewModel;
    /**
     * Its tag holds the SavedItem read on every tap; a null tag makes both handlers return without
     * acting.
     */
    public ChainedAdInfo item = null;
    public TrustLevelBinding binding;

    public SavedItemViewHolder(androidx.fragment.app.FragmentActivity fragment, TrustLevelBinding binding) {
        super((FrameLayout) binding.root);

        this.fragment = fragment;
        this.binding = binding;
        viewModel = (ComparisonViewModel) f1_2.a(fragment, ComparisonViewModel.class);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        ((MaterialButton) binding.actionButton).setOnClickListener(new ClickActionListener(this));
    }

    public static boolean openQrCodeEditor(Context context, String type, String rawValue) {
        // Only the qrcode type opens the editor, with the raw value in the raw extra; the boolean
        // tells the caller whether anything was started.
        if ("qrcode".equals(type)) {
            context.startActivity(new Intent()
                    .setClass(context, EditQRCodeActivity.class)
                    .putExtra("raw", rawValue)
                    .setAction(android.content.Intent.ACTION_EDIT));
            return true;
        }
        return false;
    }

    public static boolean handleBarcodeAction(Context ctx, String type, String valueType, String rawValue) {
        try {
            // A null valueType throws inside the try, so it ends as a logged warning and a false
            // result.
            switch (valueType) {
                case "Calendar Event":
                case "Contact Info":
                case "Text":
                case "WiFi":
                    {
                        // These types return true even when openQrCodeEditor starts nothing
                        // because the type is not qrcode.
                        openQrCodeEditor(ctx, type, rawValue);
                        return true;
                    }
                case "Geo":
                    {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW).
                                setData(Uri.parse(rawValue)));
                        return true;
                    }
                case "Phone":
                    {
                        ctx.startActivity(new Intent(Intent.ACTION_DIAL).
                                setData(Uri.parse(rawValue)));
                        return true;
                    }
                case "SMS":
                    {
                        // "smsto:<number>:<body>"; the body may itself contain colons
                        String parts[] = rawValue.split(":", 3);
                        // With colons in the body, "smsto:555:hi:there" splits into smsto, 555 and
                        // "hi:there", so the number goes into the data URI and the rest becomes
                        // the body extra. Fewer than three parts pass the raw value unchanged.
                        if (parts.length <= 2) {
                            ctx.startActivity(new Intent(Intent.ACTION_SENDTO).
                                    setData(Uri.parse(rawValue)));
                        } else {
                            ctx.startActivity(new Intent(Intent.ACTION_SENDTO).
                                    setData(Uri.parse("smsto:" + parts[1])).
                                    putExtra("sms_body", parts[2]));
                        }
                        return true;
                    }
                case "Email":
                    {
                        ctx.startActivity(new Intent(Intent.ACTION_SENDTO).
                                setData(Uri.parse(rawValue)));
                        return true;
                    }
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.log.warn(ex, "Error trying external handler for barcode: %s", rawValue);
        }

        return false;
    }

    public static boolean applyTextualValue(String valueType, String rawValue, ComparisonViewModel viewModel) {
        if ("URL".equals(valueType) && rawValue != null) {

            viewModel.search.url.j(rawValue);
            viewModel.savedItems.screen.j(4);

            return true;
        }

        if ("Text".equals(valueType) && rawValue != null) {
            // Treat plain text that parses as a host with a dot as a URL.
            try {
                Uri parsed = Uri.parse("http://" + rawValue);
                DomainName.parse(parsed.getHost());
                String authority = parsed.getAuthority();
                if (authority != null && authority.contains(".")) {
                    viewModel.search.url.j(parsed.toString());
                    viewModel.savedItems.screen.j(4);
                    return true;
                }
            } catch (Exception ex) {
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        SavedItem savedItem = (SavedItem) item.tag;
        if (savedItem == null) {
            return;
        }

        // The fallback runs only when handleBarcodeAction returns false, that is, for value types
        // outside its list or when starting the intent threw.
        if (!handleBarcodeAction(v.getContext(), savedItem.getType(),
                savedItem.getValueType(), savedItem.getRawValue())) {
            applyTextualValue(savedItem.getValueType(), savedItem.getRawValue(), viewModel);
        }

        switch (savedItem.getType()) {
            case PATH.EAN_8:
            case PATH.EAN_13:
            case PATH.UPC_A:
            case PATH.UPC_E:
                {
                    try {
                        UtmTracker.recordCampaign(fragment, "storefront", "saved", null);

                        // A raw value that is not a decimal long, such as one containing letters
                        // or exceeding the long range, throws here and shows the snackbar instead
                        // of opening the item.
                        savedItem.setBarcode(Long.parseLong(savedItem.getRawValue()));
                        // The screen state becomes 3 unless it is currently 1.
                        if (viewModel.savedItems.screen.getValue() != 1) {
                            viewModel.savedItems.screen.j(3);
                        }
                        ProspectorFragment.openItem(fragment, savedItem, null);
                    } catch (Exception ex) {
                        AppLogger.logError(ex);
                        Snackbar.make(itemView, "Could not parse barcode number.", Snackbar.LENGTH_LONG).m();
                    }
                }
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        SavedItem savedItem = (SavedItem) item.tag;
        if (savedItem == null) {
            return false;
        }

        if (!openQrCodeEditor(v.getContext(), savedItem.getType(), savedItem.getRawValue())) {
            Snackbar.make(itemView, String.format(fragment.getString(R.string.barcode_type_cannot_be_edited_yet),
                    savedItem.getType()), Snackbar.LENGTH_LONG).m();
        }

        // The long click is reported as consumed, so no click follows on release.
        return true;
    }
}
