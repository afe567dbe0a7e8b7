/*
 * Binds a list row that shows retailer alerts and marks the alert whose retailer matches a given
 * retailer identifier. The constructor wires the first item's click and expand toggle, gets the
 * activity-scoped view model and observes its report retailer. highlightRetailer then checks the
 * matching item and resets the others, reloading their avatars through loadRetailerImage.
 */
package app.ui.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ThumbnailHelper;
import app.nativeads.DispatchingListener;
import app.ui.binding.MessageItemBinding;
import app.ui.binding.WebViewBinding;
import app.viewmodel.ComparisonViewModel;

import colors.ColorLookup;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.button.MaterialButton;

import com.zalvaza.tordera.views.TextDrawable;

import images.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import transitions.TransitionLoader;

public class RetailerAlertsViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    public ComparisonViewModel viewModel;
    public List<Alert> alerts;
    /**
     * Matched to alerts by index; highlightRetailer walks both lists only up to the shorter
     * length.
     */
    public List<MessageItemBinding> itemBindings = new ArrayList<>();
    /** itemBindings under the name the adapter uses. */
    public List<MessageItemBinding> alertBindings = itemBindings;
    public WebViewBinding binding;
    public SavedItem savedItem;
    public ViewGroup bottomSheet;

    public RetailerAlertsViewHolder(androidx.fragment.app.FragmentActivity fragment, WebViewBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
        // The constructor adds only the child binding, at DEFAULT_INDEX, so it pairs with the
        // first alert.
        itemBindings.add((MessageItemBinding) binding.child);

        {
            MessageItemBinding item = (MessageItemBinding) binding.child;
            item.root.setOnClickListener(new ItemClickListener(this, DEFAULT_INDEX));

            MaterialButton more = (MaterialButton) item.more;
            // Shows or hides the item's details as the more button is checked, so checking the
            // button in highlightRetailer also expands the details.
            ToggleCheckedListener listener = new ToggleCheckedListener(this, item);

            more.onCheckedChangeListeners.add(listener);
        }

        bottomSheet = fragment.findViewById(R.id.bottom_sheet);
        (new TransitionLoader(fragment)).inflate(R.transition.animate_layout_changes);

        viewModel = new ViewModelProvider(fragment).get(ComparisonViewModel.class);
        viewModel.report.retailer.observe(fragment, new DispatchingListener(this));
    }

    public static void loadRetailerImage(ImageView imageView, String url, String text) {
        String res;

        // The placeholder is the first letter of text in upper case, or an asterisk when text is
        // null or empty; for example, "acme" gives "A".
        if (text != null && text.length() > 0) {
            res = text.toUpperCase().substring(0, 1);
        } else {
            res = "*";
        }

        imageView.setImageDrawable(new TextDrawable(res, 16));
        final String fallback = res;

        // The colored background stays behind the letter until the remote image loads, when
        // onSuccess makes it transparent.
        imageView.setBackgroundColor(ThumbnailHelper.getColor(imageView.getContext(), text));
        imageView.clearColorFilter();

        if (url != null) {
            // The encoded URL is turned into a 160 by 160 image URL before Picasso loads it; on
            // error, the letter placeholder is set again.
            final String finalUrl = ThumbnailHelper.buildImageUrlFromEncoded(url, 160, 160);

            com.squareup.picasso.Picasso.get()
                    .load(finalUrl)
                    .into(imageView, new LoadCallback() {
                        @Override
                        public void onError(Exception e) {
                            imageView.setImageDrawable(new TextDrawable(fallback, 16));
                        }

                        @Override
                        public void onSuccess() {
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
        }
    }

    /** highlightRetailer under the name the adapter uses. */
    public void updateSelection(String retailer) {
        highlightRetailer(retailer);
    }

    public void highlightRetailer(String retailer) {
        // A null retailer, or alerts not yet set, leaves the current highlighting unchanged.
        if (retailer == null) {
            return;
        }

        if (alerts == null) {
            return;
        }

        final Context context = itemView.getContext();

        for (int x = 0; x < alerts.size() && itemBindings.size() > x; ++x) {
            Alert alert = alerts.get(x);
            MessageItemBinding item = itemBindings.get(x);

            // A match checks the more button, swaps the avatar for a check icon tinted with the
            // primary color and gives the time text the same color. Any other alert is unchecked,
            // gets its retailer image back and has grey time text.
            if (alert != null && alert.getRetailer() != null &&
                    alert.getRetailer().getIdentifier().equals(retailer)) {

                item.more.setChecked(true);

                item.avatar.setImageResource(R.drawable.ic_check_circle_filled_24px);
                item.avatar.setBackgroundColor(Color.TRANSPARENT);
                item.avatar.setColorFilter(
                        ColorLookup.getColor(context, R.color.tordera_primary),
                        PorterDuff.Mode.SRC_IN);

                item.time.setTextColor(ColorLookup.getColor(context, R.color.tordera_primary));
            } else {
                item.more.setChecked(false);

                loadRetailerImage(item.avatar, alert.getRetailerImage(), alert.getRetailerName());

                item.time.setTextColor(ColorLookup.getColor(context, R.color.grey_300));
            }
        }
    }
}
