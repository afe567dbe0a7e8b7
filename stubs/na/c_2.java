// Stand-in for Guava's ListenableFuture (obfuscated name na.c_2): a Future that runs listeners when it completes.
package na;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface c_2<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
