/*
 * Adapts AdInfo items to the folder row layout, showing each title with an optional leading icon
 * and a rank count beside it.
 */
package app.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import ads.model.AdInfo;
import ads.model.VariantValue;

import constraints.TaggedHolder;

import com.zalvaza.qrcodereader.R;

public class FolderAdapter extends ArrayAdapter<AdInfo> {
    public FolderAdapter(Context context) {
        super(context, R.layout.item_folder3);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so settings made
        // for one position never carry over to another.
        TaggedHolder inflate = TaggedHolder.inflateFolderItem(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        AdInfo item = getItem(i);
        ((AppCompatTextView) inflate.secondary).setText(item.title);
        VariantValue variantValue = item.image;
        // The icon is set only when the image resolves to an int drawable id.
        if (variantValue != null && variantValue.getIntValue() != null) {
            ((AppCompatTextView) inflate.secondary).setCompoundDrawablesWithIntrinsicBounds(item.image.getIntValue().intValue(), 0, 0, 0);
        }
        ((AppCompatTextView) inflate.tertiary).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Ranks of zero or below show an empty count rather than a number.
        if (item.rank > 0) {
            ((AppCompatTextView) inflate.tertiary).setText("" + item.rank);
        } else {
            ((AppCompatTextView) inflate.tertiary).setText("");
        }
        return inflate.getRootLayout();
    }
}
