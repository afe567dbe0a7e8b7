// Stand-in for FirebaseUI's Resource (obfuscated; a = forFailure, b = forLoading, c = forSuccess; readable twin: model.Resource).
package s4;

import model.State;

public class h_2<T> extends model.Resource<T> {
    protected h_2(State state, T value, Exception exception) {
        super(state, value, exception);
    }

    public static <T> h_2<T> a(Exception e) {
        return new h_2<>(State.FAILURE, null, e);
    }

    public static <T> h_2<T> b() {
        return new h_2<>(State.LOADING, null, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> h_2<T> c(Object value) {
        return new h_2<>(State.SUCCESS, (T) value, null);
    }
}
