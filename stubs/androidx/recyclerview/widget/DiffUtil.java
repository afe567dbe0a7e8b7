// Stand-in for androidx DiffUtil (obfuscated twin: o_2, with o_2.b_2 Callback and o_2.c_2 DiffResult): a longest-common-subsequence diff dispatched as item notifications.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {

    public static DiffResult calculateDiff(Callback callback) {
        return new DiffResult(callback);
    }

    /**
     * Compares two lists. Subclasses override either the real or the obfuscated name of each
     * method (a areContentsTheSame, b areItemsTheSame, c getNewListSize, d getOldListSize).
     */
    public abstract static class Callback {
        private boolean inOld, inNew, inItems, inContents;

        public int getOldListSize() {
            if (inOld) return 0;
            inOld = true;
            try {
                return d();
            } finally {
                inOld = false;
            }
        }

        public int d() {
            return getOldListSize();
        }

        public int getNewListSize() {
            if (inNew) return 0;
            inNew = true;
            try {
                return c();
            } finally {
                inNew = false;
            }
        }

        public int c() {
            return getNewListSize();
        }

        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (inItems) return false;
            inItems = true;
            try {
                return b(oldItemPosition, newItemPosition);
            } finally {
                inItems = false;
            }
        }

        public boolean b(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }

        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (inContents) return false;
            inContents = true;
            try {
                return a(oldItemPosition, newItemPosition);
            } finally {
                inContents = false;
            }
        }

        public boolean a(int oldItemPosition, int newItemPosition) {
            return areContentsTheSame(oldItemPosition, newItemPosition);
        }

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public static class DiffResult {
        private static final int MATCH = 0, INSERT = 1, REMOVE = 2;
        private final Callback callback;
        /** Operations in list order: {kind, old position, new position}. */
        private final List<int[]> ops = new ArrayList<>();

        DiffResult(Callback callback) {
            this.callback = callback;
            int n = callback.getOldListSize();
            int m = callback.getNewListSize();
            int[][] lcs = new int[n + 1][m + 1];
            boolean[][] same = new boolean[n + 1][m + 1];
            for (int i = n - 1; i >= 0; i--) {
                for (int j = m - 1; j >= 0; j--) {
                    same[i][j] = callback.areItemsTheSame(i, j);
                    lcs[i][j] = same[i][j] ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
            int i = 0, j = 0;
            while (i < n || j < m) {
                if (i < n && j < m && same[i][j] && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                    ops.add(new int[]{MATCH, i, j});
                    i++;
                    j++;
                } else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
                    ops.add(new int[]{INSERT, i, j});
                    j++;
                } else {
                    ops.add(new int[]{REMOVE, i, j});
                    i++;
                }
            }
        }

        /** Sends the changes to the adapter, last first, so each position is still right when sent. */
        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int k = ops.size() - 1; k >= 0; k--) {
                int[] op = ops.get(k);
                switch (op[0]) {
                    case MATCH:
                        if (!callback.areContentsTheSame(op[1], op[2])) {
                            adapter.notifyItemRangeChanged(op[1], 1, callback.getChangePayload(op[1], op[2]));
                        }
                        break;
                    case INSERT:
                        adapter.notifyItemRangeInserted(op[1], 1);
                        break;
                    default:
                        adapter.notifyItemRangeRemoved(op[1], 1);
                        break;
                }
            }
        }

        public void a(RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(adapter);
        }
    }
}
