// Stand-in for RxJava 2's empty Maybe as In-App Messaging's display filter names it: nothing to display.
package reactiveops;

import io.reactivex.Maybe;

public final class EmptyMessage {
    public static final Maybe<Object> INSTANCE = Maybe.empty();

    private EmptyMessage() {}
}
