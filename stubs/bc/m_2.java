// Stand-in for a Firebase Firestore internal (bc.m_2, LruGarbageCollector): a = its delegate, b = its parameters.
package bc;

import java.util.Comparator;
import java.util.PriorityQueue;

public class m_2 {
    public Object a;
    public Params b;

    /** Its parameters: a = the cache size threshold in bytes (-1 = collection disabled). */
    public static class Params {
        public long a = -1L;
    }

    /** A collection's results. */
    public static class c_2 {
        public final boolean a;
        public final int b;
        public final int c;
        public final int d;

        public c_2(boolean hasRun, int sequenceNumbersCollected, int targetsRemoved, int documentsRemoved) {
            this.a = hasRun;
            this.b = sequenceNumbersCollected;
            this.c = targetsRemoved;
            this.d = documentsRemoved;
        }
    }

    /** Keeps the n lowest sequence numbers offered; a.peek() is the highest of them. */
    public static class d_2 {
        public final PriorityQueue<Long> a;
        private final int max;

        public d_2(int max) {
            this.max = max;
            this.a = new PriorityQueue<>(Math.max(1, max), Comparator.reverseOrder());
        }

        public void a(long sequenceNumber) {
            if (a.size() < max) {
                a.add(sequenceNumber);
            } else if (!a.isEmpty() && sequenceNumber < a.peek()) {
                a.poll();
                a.add(sequenceNumber);
            }
        }
    }
}
