// Stand-in for Play services' OptionalPendingResultImpl (obfuscated): wraps a pending result.
package u6;

public class i_2<R extends t6.f_2> {
    public final com.google.android.gms.common.api.internal.BasePendingResult<R> a;

    public i_2(com.google.android.gms.common.api.internal.BasePendingResult<R> pending) {
        a = pending;
    }
}
