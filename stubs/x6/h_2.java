// Stand-in for Play services' PendingResultUtil (obfuscated; a = toTask): a successful result becomes the task's value.
package x6;

public class h_2 {
    public interface Converter {
        Object convert(t6.f_2 result);
    }

    public static n8.i_2 a(u6.i_2 pending, Converter converter) {
        t6.f_2 result = pending.a.await();
        if (result != null && result.getStatus().isSuccess()) {
            return n8.l_2.e(converter.convert(result));
        }
        return n8.l_2.d(new com.google.android.gms.common.api.ApiException(
                result == null ? new com.google.android.gms.common.api.Status(8, "No result") : result.getStatus()));
    }
}
