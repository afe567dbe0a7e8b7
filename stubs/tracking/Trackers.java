// Stand-in for the Nimbus SDK's tracker executor.
package tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Trackers {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Trackers() {
    }
}
