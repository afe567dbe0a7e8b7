/*
 * Carries the app module, config module and two bd.b_2 providers that ServiceProvider reads by id:
 * ids 1 and 2 return the modules, id 4 transportFactory, unmatched ids remoteConfigProvider.
 * Values are stored unchecked.
 */
package app.perf.di;

import cd.c_2;

import l5.g_2;

import qa.d_2;

import yd.i_2;

public class ProviderDependencies {
    public final d_2 appModule;
    public final c_2 configModule;
    public final bd.b_2<i_2> transportFactory;
    public final bd.b_2<g_2> remoteConfigProvider;

    public ProviderDependencies(final d_2 appModule, final c_2 configModule, final bd.b_2<i_2> transportFactory, final bd.b_2<g_2> remoteConfigProvider) {
        this.appModule = appModule;
        this.configModule = configModule;
        this.transportFactory = transportFactory;
        this.remoteConfigProvider = remoteConfigProvider;
    }
}
