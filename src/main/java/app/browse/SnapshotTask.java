/*
 * Applies a Firestore QuerySnapshot of SavedItem documents to SavedItemsManager and its view
 * model, in one of two modes. Mode 0 stores the saved items and rebuilds the folders. It then
 * republishes the folder list, the selected folder's items and, when it was modified, the selected
 * item. Any other mode turns the snapshot into fetched entries and publishes them. All updates use
 * postValue, so run need not be on the main thread, and any exception is logged rather than
 * thrown.
 */
package app.browse;

import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import base.KeyedItem;

import logging.AppLogger;

import java.util.List;

public final class SnapshotTask implements Runnable {
    public final int mode;
    public final SavedItemsManager manager;
    public final QuerySnapshot snapshot;

    public SnapshotTask(SavedItemsManager savedItemsManager, QuerySnapshot snapshot, int i) {
        this.mode = i;
        this.manager = savedItemsManager;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SavedItemsManager savedItemsManager = this.manager;
        QuerySnapshot snapshot = this.snapshot;
        switch (i) {
            case 0:
                try {
                    // The new items are stored before rebuildFolders runs, and the folder data
                    // posted below is read only after it.
                    savedItemsManager.savedItems = snapshot.toObjects(SavedItem.class);
                    savedItemsManager.rebuildFolders();
                    savedItemsManager.viewModel.folders.options.postValue(savedItemsManager.folderList);
                    // With no folder selected, the "*" entry of itemsByFolder is shown, the same
                    // default that SourceObserver uses.
                    KeyedItem selectedFolder = (AdInfo) savedItemsManager.viewModel.folders.selected.getValue();
                    if (selectedFolder == null) {
                        savedItemsManager.viewModel.items.folderItems.postValue(savedItemsManager.itemsByFolder.get("*"));
                    } else {
                        savedItemsManager.viewModel.items.folderItems.postValue(savedItemsManager.itemsByFolder.get((String) selectedFolder.key));
                    }
                    List<DocumentChange> changes = snapshot.getDocumentChanges();
                    // pendingIndex is cleared only when the snapshot's change count differs from
                    // its document count. For example, 1 change in a 10-document snapshot clears
                    // it, while 10 changes in 10 documents leave it.
                    if (changes.size() != snapshot.size()) {
                        savedItemsManager.viewModel.items.pendingIndex.postValue(null);
                    }
                    SavedItem savedItem = savedItemsManager.viewModel.items.selectedItem.getValue();
                    if (savedItem != null) {
                        // Only a MODIFIED change whose document id matches the selected item's
                        // documentId replaces the selection. Added or removed documents leave it
                        // alone.
                        for (DocumentChange change : changes) {
                            if (change.getType() == DocumentChange.Type.MODIFIED) {
                                DocumentSnapshot document = change.getDocument();
                                if (document.getId().equals(savedItem.documentId)) {
                                    savedItemsManager.viewModel.items.selectedItem.postValue(document.toObject(SavedItem.class));
                                }
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppLogger.logError(e);
                    return;
                }
            default:
                try {
                    savedItemsManager.fetchedItems = snapshot.toObjects(SavedItem.class);
                    // Entries are built from the items just stored in fetchedItems.
                    List<ChainedAdInfo> buildEntries = savedItemsManager.buildEntries(savedItemsManager.fetchedItems, 0.75f, false);
                    savedItemsManager.viewModel.items.entries.postValue(buildEntries);
                    Integer num = savedItemsManager.viewModel.items.pendingIndex.getValue();
                    // pendingIndex is cleared only when it currently reads -1. A null or any other
                    // index is left as it is.
                    if (num == null || num.intValue() != -1) {
                        return;
                    }
                    savedItemsManager.viewModel.items.pendingIndex.postValue(null);
                    return;
                } catch (Exception e2) {
                    AppLogger.logError(e2);
                    return;
                }
        }
    }
}
