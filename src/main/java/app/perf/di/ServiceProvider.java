/*
 * Serves one of seven objects from get, picked by the providerId fixed at construction: id 0 gives
 * md.b_2.e(), 1 the appModule, 2 the configModule, 3 the GaugeManager singleton, 5 the
 * RemoteConfigManager singleton, and 4 or any other id one of the two bd.b_2 providers through
 * getProvider. Each value is passed to d_2.a with the non-null @Provides message before it is
 * returned. Ids 0, 3 and 5 ignore the ProviderDependencies module entirely.
 */
package app.perf.di;

import cd.c_2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import l5.g_2;

import u9.d_2;

import yd.i_2;

public final class ServiceProvider implements hh.a_2 {
    public final int providerId;
    public final ProviderDependencies module;

    /**
     * Every branch stores the same module, so the id matters only later, in get and getProvider.
     */
    public ServiceProvider(ProviderDependencies module, int providerId) {
        this.providerId = providerId;
        switch (providerId) {
            case 0:
                this.module = module;
                break;
            case 1:
                this.module = module;
                break;
            case 2:
                this.module = module;
                break;
            case 3:
                this.module = module;
                break;
            case 4:
                this.module = module;
                break;
            case 5:
                this.module = module;
                break;
            default:
                this.module = module;
                break;
        }
    }

    /**
     * Id 4 yields transportFactory and every other id remoteConfigProvider; for example id 6 falls
     * to default here and in get, and gets remoteConfigProvider. The provider object itself is
     * returned, not a value obtained from it.
     */
    public bd.b_2 getProvider() {
        switch (providerId) {
            case 4: {
                bd.b_2<i_2> transportFactory = module.transportFactory;
                d_2.a(transportFactory,
                        "Cannot return null from a non-@Nullable @Provides method");
                return transportFactory;
            }
            default: {
                bd.b_2<g_2> remoteConfigProvider = module.remoteConfigProvider;
                d_2.a(remoteConfigProvider,
                        "Cannot return null from a non-@Nullable @Provides method");
                return remoteConfigProvider;
            }
        }
    }

    /**
     * Cases 0, 3 and 5 call their static accessors afresh on each get; nothing is cached in this
     * class.
     */
    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                md.b_2 defaultInstance = md.b_2.e();
                d_2.a(defaultInstance,
                        "Cannot return null from a non-@Nullable @Provides method");
                return defaultInstance;
            }
            case 1: {
                qa.d_2 appModule = module.appModule;
                d_2.a(appModule,
                        "Cannot return null from a non-@Nullable @Provides method");
                return appModule;
            }
            case 2: {
                c_2 configModule = module.configModule;
                d_2.a(configModule,
                        "Cannot return null from a non-@Nullable @Provides method");
                return configModule;
            }
            case 3: {
                GaugeManager gaugeManager = GaugeManager.getInstance();
                d_2.a(gaugeManager,
                        "Cannot return null from a non-@Nullable @Provides method");
                return gaugeManager;
            }
            case 4: return  getProvider();
            case 5: {
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                d_2.a(remoteConfigManager,
                        "Cannot return null from a non-@Nullable @Provides method");
                return remoteConfigManager;
            }
            default: return  getProvider();
        }
    }
}
