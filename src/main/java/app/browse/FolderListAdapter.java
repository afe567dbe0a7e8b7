/*
 * Fills a folder picker from LiveData. The list always starts with a show-everything entry,
 * continues with the observed folders, and, for two of the three package names the code knows,
 * ends with a create-new-folder entry. The constructor gives both special entries their titles and
 * icons, registers a DispatchingListener on the activity's lifecycle, and loads the current value
 * right away, so the list is filled before the first change arrives. getView recognises the
 * special entries by identity and hides the parts of the row they do not use.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;

import ads.model.AdInfo;
import ads.model.VariantValue;

import app.nativeads.DispatchingListener;

import constraints.TaggedHolder;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Folder;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter<AdInfo> {
    
    /**
     * Both sentinels are static, so every adapter instance shares them, and each constructor call
     * rewrites their title and icon.
     */
    public static final AdInfo showEverythingItem = new AdInfo("*");
    public static final AdInfo createNewFolderItem = new AdInfo("+");
    
    public ComponentActivity activity;
    
    public FolderListAdapter(ComponentActivity componentActivity, LiveData<List<AdInfo>> folders) {
        super(componentActivity, R.layout.item_folder3);
        activity = componentActivity;
        AdInfo adInfo = showEverythingItem;
        adInfo.title = activity.getResources().getString(R.string.show_everything);
        adInfo.setImageResId(R.drawable.ic_folders_24px);
        AdInfo adInfo2 = createNewFolderItem;
        adInfo2.title = activity.getResources().getString(R.string.create_new_folder);
        adInfo2.setImageResId(R.drawable.ic_add_24px);
        folders.observe(activity, new DispatchingListener(this));
        // getValue is null until the LiveData has a value; updateFolders then shows only the
        // special entries.
        updateFolders(folders.getValue());
    }

    public final void updateFolders(List<AdInfo> list) {
        clear();
        add(showEverythingItem);
        if (list != null) {
            addAll(list);
        }
        String packageName = activity.getPackageName();
        int appVariant = -1;
        int hashCode = packageName.hashCode();
        // The hash test picks a candidate and equals confirms it, since different strings can
        // share a hash code. An unknown package leaves appVariant at -1 and gets no create entry.
        if (hashCode != -1927153977) {
            if (hashCode != 358163294) {
                if (hashCode == 859490568 && packageName.equals("com.zalvaza.tordera")) {
                    appVariant = 0;
                }
            } else if (packageName.equals("com.zalvaza.qrcodereader")) {
                appVariant = 2;
            }
        } else if (packageName.equals("com.tordera.watchlist")) {
            appVariant = 1;
        }
        // Only the shopping app variants offer creating a new folder.
        if (appVariant == 0 || appVariant == 1) {
        	add(createNewFolderItem);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaggedHolder inflate = TaggedHolder.inflateFolderItem(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        AdInfo item = getItem(i);
        Folder folder = (Folder) item.tag;
        ((AppCompatTextView) inflate.secondary).setText(item.title);
        VariantValue variantValue = item.image;
        if (variantValue != null && variantValue.getIntValue() != null) {
            ((AppCompatTextView) inflate.secondary).setCompoundDrawablesWithIntrinsicBounds(item.image.getIntValue().intValue(), 0, 0, 0);
        }
        // The lock icon appears only when the folder's editable flag is explicitly false. Items
        // with no Folder tag, such as the sentinels, and folders with a null flag stay unlocked.
        if (folder == null || folder.getEditable() == null || folder.getEditable().booleanValue()) {
            ((AppCompatTextView) inflate.tertiary).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            ((AppCompatTextView) inflate.tertiary).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_small_24px, 0, 0, 0);
        }
        if (item.rank > 0) {
            ((AppCompatTextView) inflate.tertiary).setText("" + item.rank);
        } else {
            ((AppCompatTextView) inflate.tertiary).setText("");
        }
        // Visibility 8 is View.GONE. Since each row is freshly inflated, hiding parts here cannot
        // affect other positions.
        if (item == showEverythingItem) {
            ((AppCompatImageView) inflate.quaternary).setVisibility(8);
        }
        if (item == createNewFolderItem) {
            ((AppCompatTextView) inflate.tertiary).setVisibility(8);
        }
        return inflate.getRootLayout();
    }
}
