/*
 * Checked-change listener for a MaterialButton that shows or hides views. Kind 0 toggles a whole
 * LinearLayout, and kind 1 toggles parts of an offer row held by an OfferRowHolder. The
 * constructor used fixes kind and the target's type, and a casts the target back by kind.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import app.auth.ConfigPreferences;
import app.ui.items.OfferRowHolder;
import ads.model.AdInfo;

import com.google.android.material.button.MaterialButton;

import s1.i0_2;

public final class ToggleVisibilityListener implements MaterialButton.a_2 {
    public final int kind;
    public final Object target;

    public ToggleVisibilityListener(LinearLayout layout) {
        this.kind = 0;
        this.target = layout;
    }

    public ToggleVisibilityListener(OfferRowHolder holder) {
        this.kind = 1;
        this.target = holder;
    }

    @Override // com.google.android.material.button.MaterialButton.a_2
    public final void a(MaterialButton button, boolean isChecked) {
        int kind = this.kind;
        // 8 is View.GONE and 0 is View.VISIBLE, so an unchecked button hides the view.
        int i = 8;
        switch (kind) {

        case 0:
            LinearLayout layout = (LinearLayout) this.target;
            if (isChecked) {
                i = 0;
            }
            layout.setVisibility(i);
            break;
        default:
            OfferRowHolder holder = (OfferRowHolder) this.target;
            AdInfo offer = holder.ad;
            // A row with no offer is left unchanged.
            if (offer != null) {
                // The transition starts only for a collapsed row whose offer has rank 0.
                if (!holder.expanded && offer.rank == 0) {
                    i0_2.a(holder.recyclerView, holder.transition);
                }
                if (isChecked) {
                    ((View) holder.binding.f).setVisibility(0);
                    ((LinearLayout) holder.binding.c).setVisibility(0);
                    // binding.d appears only for rank-0 offers, and binding.m only when the URL
                    // handler is not custom.
                    if (holder.ad.rank == 0) {
                        ((View) holder.binding.d).setVisibility(0);
                    }
                    if (!ConfigPreferences.getUrlHandler(holder.host).equals("custom")) {
                        ((MaterialButton) holder.binding.m).setVisibility(0);
                    }
                } else {
                    ((View) holder.binding.f).setVisibility(8);
                    ((LinearLayout) holder.binding.c).setVisibility(8);
                    ((View) holder.binding.d).setVisibility(8);
                    // Unchecking hides f, c and d for any rank, while m is hidden only if it is
                    // not already gone.
                    if (((MaterialButton) holder.binding.m).getVisibility() != 8) {
                        ((MaterialButton) holder.binding.m).setVisibility(8);
                    }
                }
            }
            break;
            
        }
    }
}
