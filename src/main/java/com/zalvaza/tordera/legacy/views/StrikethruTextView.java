package com.zalvaza.tordera.legacy.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view whose text is always struck through (a price before its reduction).
 */
public class StrikethruTextView extends TextView {

    public StrikethruTextView(Context context) {
        this(context, null);
    }

    public StrikethruTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
