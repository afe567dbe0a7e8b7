/*
 * Reacts to LiveData selection changes for SavedItemsManager. Mode 0 handles a folder selection by
 * showing that folder's items. Any other mode recomputes categoryDepth from the selected key and
 * then reloads samples.
 */
package app.browse;

import java.util.List;

import androidx.lifecycle.Observer;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import base.KeyedItem;

public final class SourceObserver implements Observer {
    public final int mode;
    public final SavedItemsManager manager;

    public SourceObserver(SavedItemsManager savedItemsManager, int i) {
        this.mode = i;
        this.manager = savedItemsManager;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        SavedItemsManager savedItemsManager = this.manager;
        switch (i) {
            case 0: {
                KeyedItem folder = (AdInfo) obj;
                // A cleared (null) selection shows the "*" entry, matching SnapshotTask's default.
                String str = folder != null ? (String) folder.key : "*";
                List<ChainedAdInfo> list = savedItemsManager.itemsByFolder.get(str);
                // setValue needs the main thread, which is where LiveData delivers observer calls.
                savedItemsManager.viewModel.items.folderItems.setValue(list);
                return;
            }
            default: {
                KeyedItem folder = (AdInfo) obj;
                // A null selection gives a depth of 0. categoryDepth is assigned before
                // loadSamples runs.
                savedItemsManager.categoryDepth = folder != null ? SavedItemsManager.countCategoryLevels((String) folder.key) : 0;
                savedItemsManager.loadSamples();
                return;
            }
        }
    }
}
