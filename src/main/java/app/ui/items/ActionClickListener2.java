/*
 * Click listener for a result row's controls that branches on the action fixed at construction.
 * Action 0 copies the bound item's source text to the clipboard through ViewUtils, and any other
 * value calls the holder's openAlertOptions.
 */
package app.ui.items;

import android.view.View;

import app.auth.ViewUtils;

public final class ActionClickListener2 implements View.OnClickListener {

    // 0 copies the promo code, any other value opens the alert options.
    public final int action;
    public final ResultViewHolder holder;

    public ActionClickListener2(ResultViewHolder resultViewHolder, int i) {
        this.action = i;
        this.holder = resultViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResultViewHolder resultViewHolder;
        switch (this.action) {
            case 0:
                resultViewHolder = this.holder;
                String str = resultViewHolder.item.source;
                // With a null source the click has no effect.
                if (str != null) {
                    ViewUtils.copyToClipboard(resultViewHolder.itemView, "user-data", str);
                    return;
                }
                return;
            default:
                this.holder.openAlertOptions();
                return;
        }
    }

}
