// Stand-in for Firebase Firestore's MemoryTargetCache, named store.TargetStore: the maps and collaborators its copied code uses.
package store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TargetStore {
    public final Map<Integer, TargetData> targetsById = new HashMap<>();
    public final Map<Object, Integer> targetIdsByTarget = new HashMap<>();
    public final References references = new References();
    public final Persistence persistence = new Persistence();

    /** The reference set. */
    public static class References {
        public Iterable<model.DocumentKey> removeReferences(int targetId) {
            return Collections.emptyList();
        }
    }

    /** The persistence it belongs to. */
    public static class Persistence {
        private final ReferenceDelegate delegate = new ReferenceDelegate();

        public ReferenceDelegate referenceDelegate() {
            return delegate;
        }
    }

    /** Its reference delegate. */
    public static class ReferenceDelegate {
        public void removeReference(model.DocumentKey key) {
        }

        public void removeTarget(TargetData target) {
        }
    }
}
