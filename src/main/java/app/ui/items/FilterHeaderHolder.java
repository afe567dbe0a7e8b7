package app.ui.items;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;

import ads.model.ChainedAdInfo;
import app.ui.binding.TitleSubtitleBinding;

/**
 * A section header of the comparison (item_prospector_header), also drawn as the sticky header:
 * its title ("Online", "Local") and summary ("4 of 9 ・ $1.95"). highlightFilterRow draws the eye
 * to the screen's filter row.
 */
public class FilterHeaderHolder extends RecyclerView.ViewHolder {
    /** No highlighted filter. */
    public static final int NONE = 0;

    public final FragmentActivity activity;
    public final TitleSubtitleBinding binding;

    public FilterHeaderHolder(FragmentActivity activity, TitleSubtitleBinding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
    }

    public void bindOffer(ChainedAdInfo ad) {
        binding.title.setText(ad != null ? ad.title : null);
        String summary = ad != null ? ad.body : null;
        binding.subtitle.setText(summary);
        binding.subtitle.setVisibility(summary != null ? View.VISIBLE : View.GONE);
    }

    /** Enlarges the activity's filter row a little; a long press on the header restores it. */
    public static void highlightFilterRow(Activity activity) {
        View row = activity.findViewById(R.id.filter_row);
        if (row != null) {
            row.setScaleX(1.1f);
            row.setScaleY(1.1f);
        }
    }
}
