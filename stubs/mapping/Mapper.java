// Stand-in for a library's one-method function under the copied name mapping.Mapper.Stage.Handler (apply).
package mapping;

public final class Mapper {
    public static final class Stage {
        public interface Handler {
            Object apply(Object value);
        }

        private Stage() {}
    }

    private Mapper() {}
}
