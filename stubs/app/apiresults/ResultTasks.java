// Stand-in for Play services' PendingResultUtil.toVoidTask: a pending result as a task.
package app.apiresults;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ResultTasks {
    public static n8.v_2<Void> toTask(com.google.android.gms.common.api.internal.BasePendingResult pending) {
        // Blocks here on await(); Play services' toVoidTask finishes its task from a status
        // listener instead.
        t6.f_2 result = (t6.f_2) pending.await();
        if (result != null && result.getStatus().isSuccess()) {
            return n8.l_2.e(null);
        }
        return n8.l_2.d(new ApiException(result == null ? new Status(8, "No result") : result.getStatus()));
    }

    private ResultTasks() {
    }
}
