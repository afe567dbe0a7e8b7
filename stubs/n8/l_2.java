// Stand-in for Play services Tasks' Tasks, obfuscated twin: d = forException, e = forResult.
package n8;

public class l_2 extends com.google.android.gms.tasks.Tasks {
    protected l_2() {
    }

    public static <T> v_2<T> d(Exception e) {
        return forException(e);
    }

    public static <T> v_2<T> e(T result) {
        return forResult(result);
    }
}
