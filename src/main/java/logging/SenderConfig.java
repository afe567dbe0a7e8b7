/*
 * Holds per-app settings for log sending: package name, installation id, preference provider, sink
 * and key source, read once in the constructor. Construction also submits two tasks to the shared
 * TaskExecutor, one built from keySource and one from provider, and keeps their results as
 * AsyncResults.
 */
package logging;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import callbacks.InstallmentEqualsReceive;
import callbacks.KeyTaskCallable;
import common.InstallationIdProvider;
import common.PreferenceProvider;
import common.TaskExecutor;
import tasks.AsyncResult;

public final class SenderConfig {
    /**
     * Static, so one value is shared by every SenderConfig.
     */
    public static ValueCache<String> cachedKey;
    /**
     * Starts empty; maps each EventType to a Long.
     */
    public final Map<EventType, Long> counters = new HashMap<>();
    public final String packageName;
    public final String installationId;
    public final PreferenceProvider provider;
    public final LogSink sink;
    public final String keySource;
    public final AsyncResult<String> apiKeyTask;
    public final AsyncResult<String> providerTask;

    public SenderConfig(Context context, PreferenceProvider provider, LogSink sink, String keySource) {
        new HashMap<>();
        packageName = context.getPackageName();
        installationId = InstallationIdProvider.get(context);
        this.provider = provider;
        this.sink = sink;
        this.keySource = keySource;
        apiKeyTask = TaskExecutor.getInstance().submit(new KeyTaskCallable(keySource, 2));
        TaskExecutor executor = TaskExecutor.getInstance();
        providerTask = executor.submit(new InstallmentEqualsReceive(provider, 2));
    }
}
