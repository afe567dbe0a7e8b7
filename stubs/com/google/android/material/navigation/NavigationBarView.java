// Stand-in for Material's NavigationBarView: a row of menu items, one selected, that tells its listener when an item is selected.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public abstract class NavigationBarView extends LinearLayout {
    private final Menu menu;
    private OnItemSelectedListener selectedListener;
    private OnItemReselectedListener reselectedListener;
    private int selectedItemId;
    private String builtFor = "";

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                int menuRes = attrs.getAttributeResourceValue(i, 0);
                if (menuRes != 0) {
                    inflateMenu(menuRes);
                }
            }
        }
    }

    /**
     * No item limit is checked here, whereas Material's menu throws when more items than
     * getMaxItemCount are added.
     */
    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        buildItemViews();
    }

    public Menu getMenu() {
        return menu;
    }

    public int getMaxItemCount() {
        return 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items added to the menu in code get their views before the bar is measured.
        if (!builtFor.equals(menuSignature())) {
            buildItemViews();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String menuSignature() {
        StringBuilder signature = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            signature.append(item.getItemId()).append(item.isVisible()).append(item.getTitle()).append(';');
        }
        return signature.toString();
    }

    /** One view per visible menu item; a click selects the item. */
    private void buildItemViews() {
        builtFor = menuSignature();
        if (selectedItemId == 0 && menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
        }
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Each item is a plain TextView with its icon above its title, with no icon or text
            // tint, label hiding or badges, all of which Material's item views support.
            TextView view = new TextView(getContext());
            view.setId(item.getItemId());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setOnClickListener(v -> selectItem(item));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == selectedItemId);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == selectedItemId);
            getChildAt(i).setActivated(getChildAt(i).getId() == selectedItemId);
        }
    }

    private void selectItem(MenuItem item) {
        if (item.getItemId() == selectedItemId && reselectedListener != null) {
            reselectedListener.onNavigationItemReselected(item);
            return;
        }
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return;
        }
        selectedItemId = item.getItemId();
        updateSelection();
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            selectItem(item);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public interface OnItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }
}
