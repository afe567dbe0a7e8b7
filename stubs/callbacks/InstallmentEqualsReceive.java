// Stand-in for ML Kit's lambda that reads the SDK instance id from its preference provider.
package callbacks;

import java.util.concurrent.Callable;

import common.PreferenceProvider;

public final class InstallmentEqualsReceive implements Callable<String> {
    private final PreferenceProvider provider;

    public InstallmentEqualsReceive(PreferenceProvider provider, int kind) { this.provider = provider; }

    @Override
    public String call() { return provider.getMlSdkInstanceId(); }
}
