// Stand-in for a Firebase Firestore internal: the LocalStore's parts that its copied code calls (their types have no name in that code).
package bc;

import java.util.List;
import java.util.Map;

public final class LocalStoreParts {
    private LocalStoreParts() {
    }

    public interface MutationQueue {
        void start();

        void a();

        void b(dc.f_2 batch);

        dc.f_2 f(qa.i_2 localWriteTime, List<dc.e_2> baseMutations, List<dc.e_2> mutations);

        void k(dc.f_2 batch, we.i_2 streamToken);

        List<dc.f_2> l();
    }

    public interface RemoteDocumentCache {
        void a(cc.i_2 document, cc.m_2 readTime);

        void b(cc.f_2 key);

        cc.i_2 d(cc.f_2 key);

        Map<cc.f_2, cc.i_2> e(Iterable<cc.f_2> keys);
    }

    public interface ReferenceDelegate {
        void d(cc.f_2 key);

        long e();

        void g(cc.f_2 key);
    }

    public interface ReferenceSet {
        void b(qb.e_2<cc.f_2> keys, int targetId);

        void p(qb.e_2<cc.f_2> keys, int targetId);
    }
}
