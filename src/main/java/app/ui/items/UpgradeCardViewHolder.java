/*
 * Shows a promotional upgrade card and handles taps on it. A tap on the inner card opens the pro
 * upgrade screen for the quid-pro-quo plan, or the what's-new screen for any other plan. It then
 * clears the promo in the shared view model and records the click for the plan.
 */
package app.ui.items;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.f1_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.DripCampaigns;
import app.listeners.ClickActionListener;
import app.ui.binding.WebViewBinding;
import app.viewmodel.ComparisonViewModel;

import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;

public class UpgradeCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ComparisonViewModel viewModel;
    public androidx.fragment.app.FragmentActivity fragment;
    /**
     * Set by whoever binds the card; a null plan goes to the what's-new branch.
     */
    public String plan;
    public WebViewBinding binding;

    public UpgradeCardViewHolder(androidx.fragment.app.FragmentActivity fragment, WebViewBinding binding) {
        super((CardView) binding.cardView);

        this.fragment = fragment;
        viewModel = (ComparisonViewModel) f1_2.a(fragment, ComparisonViewModel.class);
        this.binding = binding;

        ((CardView) binding.innerCard).setOnClickListener(this);
        ((AppCompatImageView) binding.child).setOnClickListener(new ClickActionListener(this));
    }

    @Override
    public void onClick(View v) {
        // The constant is on the left, so a null plan compares false instead of throwing.
        if("quid-pro-quo".equals(plan)){
            fragment.startActivity(new Intent(fragment, UpgradeToProActivity.class)
                .putExtra("origin", "organic")
                .setData(Uri.parse("https://upgrade.example/pro?plan=quid-pro-quo")));
        }
        else{
            WhatsNewActivity.start(fragment, this.plan);
        }

        viewModel.savedItems.promo.j(null);
        DripCampaigns.recordClick(fragment, this.plan, "organic");
    }
}
