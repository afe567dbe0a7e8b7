// Stand-in for Material's MaterialCardView: a card with a rounded, raised background.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class MaterialCardView extends CardView {
    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            // The white colour, 4dp corners and 2dp elevation are fixed here, whereas Material's
            // card takes them from its style and theme.
            card.setColor(0xFFFFFFFF);
            card.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            setBackground(card);
        }
        setElevation(2 * context.getResources().getDisplayMetrics().density);
    }
}
