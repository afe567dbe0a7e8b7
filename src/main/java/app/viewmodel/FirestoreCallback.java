/*
 * Applies Firestore snapshot results to UpgradeViewModel: kind 0 handles the user document, 1 the
 * saved-item query and 2 the folder query, as registered in UpgradeViewModel.onAuthStateChanged.
 * Each handler passes counts and done flags to the view model's values and then calls
 * updateProgress, so progress is recomputed after each snapshot it handles.
 */
package app.viewmodel;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import snapshots.EventListener;

final class FirestoreCallback implements EventListener {
    
    private final UpgradeViewModel viewModel;
    private final int kind;
    
    FirestoreCallback(UpgradeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    
    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        switch(kind){
            case 0:
                onUserDocument(viewModel, (DocumentSnapshot)value);
                break;
            case 1:
                onSavedItems(viewModel, (QuerySnapshot)value);
                break;
            default:
                onFolders(viewModel, (QuerySnapshot)value);
                break;
        }
    }
    
    private void onUserDocument(UpgradeViewModel viewModel, DocumentSnapshot snapshot) {
        // A null user snapshot changes nothing and skips updateProgress.
        if (snapshot != null) {
            // Desktop browsers
            boolean stores = snapshot.c("desktop.chrome") != null
            || snapshot.c("desktop.safari") != null
            || snapshot.c("desktop.edge") != null;

            viewModel.desktopDone.j(stores);

            // Invites
            Long installs = snapshot.getLong("invites.installs");
            if (installs != null) {
                viewModel.installCount.j(installs.intValue());
            } else {
                viewModel.installCount.j(0);
            }
            
            // With installCount holding 3 and inviteGoal 3 this is true; with both at 0 it is
            // false, since a count of 0 is never done.
            boolean invites = viewModel.installCount.getValue() > 0 
                && viewModel.installCount.getValue() >= viewModel.inviteGoal.getValue();
            viewModel.inviteDone.j(invites);

            // Shares
            Long shares = snapshot.getLong("shares");
            // Same rule for shares, read straight from the snapshot: a null or 0 count is never
            // done.
            boolean shareDone = shares != null && shares > 0 && shares >= viewModel.shareGoal.getValue();
            viewModel.shareDone.j(shareDone);

            // Pro state
            Boolean enabled = snapshot.get("pro.enabled", Boolean.class);
            viewModel.proEnabled.j(enabled != null && enabled);
            
            Date expired = snapshot.getDate("pro.timeExpired");
            // Expired only when a stored expiry time lies before now; no expiry date means not
            // expired.
            viewModel.proExpired.j(expired != null && expired.before(new Date()));

            viewModel.updateProgress();
        }
    }

    private void onSavedItems(UpgradeViewModel viewModel, QuerySnapshot snapshot) {
        // A null snapshot counts as no documents: counts of 0 and the task not done.
        List<DocumentSnapshot> documents = snapshot != null ?
            snapshot.getDocuments() : new ArrayList<>();

        boolean scanDone = false;
        for (DocumentSnapshot document : documents) {
            Long retailerCount = document.getLong("retailerCount");
            // One document with enough retailers is enough: with scanGoal 3, documents counting 1,
            // 2 and 4 give done because of the 4.
            if (retailerCount != null && retailerCount > 0 && retailerCount >= viewModel.scanGoal.getValue()) {
                scanDone = true;
            }
        }

        viewModel.scanDone.j(scanDone);
        viewModel.listCount.j(documents.size());

        // Counted per document: 3 documents with watchGoal 3 is done, while 0 documents never is,
        // even with a goal of 0.
        boolean watchDone = documents.size() > 0 && documents.size() >= viewModel.watchGoal.getValue();
        viewModel.watchDone.j(watchDone);

        viewModel.updateProgress();
    }

    private void onFolders(UpgradeViewModel viewModel, QuerySnapshot snapshot) {
        List<DocumentSnapshot> documents = snapshot != null ?
            snapshot.getDocuments() : new ArrayList<>();

        viewModel.folderCount.j(documents.size());

        // Same count rule as the watch task, applied to folder documents and searchGoal.
        boolean searchDone = documents.size() > 0 && documents.size() >= viewModel.searchGoal.getValue();
        viewModel.searchDone.j(searchDone);

        viewModel.updateProgress();
    }
}
