// Stand-in for ML Kit's lambda that looks up a library's version for the log metadata.
package callbacks;

import java.util.concurrent.Callable;

public final class KeyTaskCallable implements Callable<String> {
    public KeyTaskCallable(String library, int kind) {}

    /** No library version file is packaged here, so the version is unknown. */
    @Override
    public String call() { return "UNKNOWN"; }
}
