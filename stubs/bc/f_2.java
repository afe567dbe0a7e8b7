// Stand-in for a Firebase Firestore internal (bc.f_2, LocalDocumentsView).
package bc;

import java.util.Map;

/**
 * b and e throw here; Firestore's LocalDocumentsView computes documents instead.
 */
public class f_2 {
    public final LocalStoreParts.RemoteDocumentCache a;

    public f_2(LocalStoreParts.RemoteDocumentCache remoteDocuments, LocalStoreParts.MutationQueue mutations, Object indexManager) {
        this.a = remoteDocuments;
    }

    public Object b(qb.e_2<cc.f_2> keys) {
        throw new UnsupportedOperationException("No local store in the in-memory Firestore");
    }

    public qb.c_2<cc.f_2, cc.d_2> e(Map<cc.f_2, cc.i_2> documents) {
        throw new UnsupportedOperationException("No local store in the in-memory Firestore");
    }
}
