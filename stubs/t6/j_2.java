// Stand-in for Play services' StatusPendingResult (obfuscated): a pending result bound to a client.
package t6;

public class j_2<R extends f_2> extends com.google.android.gms.common.api.internal.BasePendingResult<R> {
    public j_2(com.google.android.gms.common.api.c_2 client) {
    }
}
