// Stand-in for Material's Snackbar (obfuscated: j make with a string id, k make with text, m show): a bar with a message and an optional action at the bottom of the screen.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar extends BaseTransientBottomBar<Snackbar> {
    private final TextView messageView;
    private final Button actionView;

    private Snackbar(ViewGroup parent, Context context) {
        this(parent, context, new LinearLayout(context));
    }

    private Snackbar(ViewGroup parent, Context context, LinearLayout layout) {
        super(parent, layout);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The dark background and white text are fixed, whereas Material takes the bar's colours
        // and shape from the theme.
        layout.setBackgroundColor(0xFF323232);
        layout.setPadding(pad, pad / 2, pad / 2, pad / 2);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        layout.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setVisibility(View.GONE);
        layout.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar snackbar = new Snackbar(parent, parent.getContext());
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public static Snackbar j(View view, int resId, int duration) {
        return make(view, resId, duration);
    }

    public static Snackbar k(View view, CharSequence text, int duration) {
        return make(view, text, duration);
    }

    public void m() {
        show();
    }

    public Snackbar setText(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public Snackbar setText(int resId) {
        return setText(view.getResources().getText(resId));
    }

    /** Shows an action; a click runs the listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        if (text == null || text.length() == 0 || listener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            // The timeout is never adjusted for accessibility here, whereas Material's snackbar
            // asks the accessibility manager for a recommended timeout that is longer when an
            // action is shown.
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(v -> {
                listener.onClick(v);
                b(BaseCallback.DISMISS_EVENT_ACTION);
            });
        }
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(view.getResources().getText(resId), listener);
    }

    public Snackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public abstract static class Callback extends BaseCallback<Snackbar> {
    }
}
