// Stand-in for RxJava 2's Maybe.just as In-App Messaging's display filter names it: a message to display.
package reactive;

import io.reactivex.Maybe;

public final class MessageWrapper {
    public static Maybe<Object> of(Object message) {
        return Maybe.just(message);
    }

    private MessageWrapper() {}
}
