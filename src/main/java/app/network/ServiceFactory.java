/*
 * Builds and caches one Retrofit Service per API host. getService checks a shared concurrent map,
 * then builds the service once under a global lock. Aphrodite gets the default client with a
 * credential-free interceptor, the S3 hosts get the OkHttp client with no interceptor, and every
 * other host gets the OkHttp client plus an authenticating interceptor. That OkHttp client carries
 * a disk cache and a TLS socket factory built around ApiTrustManager.
 */
package app.network;

import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.legacy.network.ApiHost;
import com.zalvaza.tordera.legacy.network.ApiTrustManager;
import com.zalvaza.tordera.legacy.network.Service;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import http.ClientBuilder;
import com.squareup.okhttp.Cache;

import logging.AppLogger;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

public final class ServiceFactory {
  /**
   * Cache keyed by host; services is the same map object under a second name.
   */
  public static final ConcurrentHashMap<ApiHost, Service> clients = new ConcurrentHashMap<>();
  public static final ConcurrentHashMap<ApiHost, Service> services = clients;
  /**
   * Serializes service construction so that concurrent first calls for one host build it only
   * once.
   */
  public static final Object lock = new Object();

  public final String endpoint;

  public ServiceFactory(ApiHost apiHost) {
    endpoint = apiHost.url;
  }

  public final Client createHttpClient() {
    ClientBuilder builder = new ClientBuilder();
    try {
      File cacheDir = new File(TordeRaApplication.instance.getCacheDir(), "http");
      // 50 * 1024 * 1024 = 52,428,800 bytes, stored in the "http" folder under the app cache
      // directory.
      Cache diskCache = new Cache(cacheDir, 50 * 1024L * 1024L);
      builder.cache = diskCache;
      builder.internalCache = null;
    } catch (Exception e) {
      AppLogger.tree.error(e, "Unable to install disk cache.");
    }

    SSLSocketFactory socketFactory;
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      // The trust manager is handed this factory instance; the null arguments select the default
      // key managers and random source.
      sslContext.init(null, new TrustManager[]{new ApiTrustManager(this)}, null);
      socketFactory = sslContext.getSocketFactory();
    } catch (Exception e) {
      // Unlike the cache step, a TLS setup failure is fatal and surfaces as an AssertionError.
      throw new AssertionError(e);
    }

    builder.sslSocketFactory = socketFactory;

    return new OkClient(builder);
  }

  public final Endpoint createEndpoint() {
    return Endpoints.newFixedEndpoint(endpoint);
  }

  public final RestAdapter createRestAdapter(boolean authenticated) {
    RestAdapter.LogLevel logLevel;
    // Debuggable builds log full request and response detail; other builds log nothing.
    if (TordeRaApplication.isDebuggable()) {
      logLevel = RestAdapter.LogLevel.FULL;
    } else {
      logLevel = RestAdapter.LogLevel.NONE;
    }
    if (authenticated) {
      return new RestAdapter.Builder().setEndpoint(this.createEndpoint()).setClient(createHttpClient()).setRequestInterceptor(new HeaderInterceptor(true)).setLogLevel(logLevel).build();
    }
    return new RestAdapter.Builder().setEndpoint(this.createEndpoint()).setClient(createHttpClient()).setLogLevel(logLevel).build();
  }

  /**
   * These three entry points are aliases of getService and share its cache.
   */
  public static Service create(ApiHost apiHost) { return getService(apiHost); }
  public static Service create2(ApiHost apiHost) { return getService(apiHost); }
  public static Service of(ApiHost apiHost) { return getService(apiHost); }

  public static Service getService(ApiHost apiHost) {
    // This fast path runs without locking. The check is repeated inside the lock because another
    // thread may have finished building the service in between.
    if (clients.containsKey(apiHost)) {
      return clients.get(apiHost);
    }
    synchronized (lock) {
      if (clients.containsKey(apiHost)) {
        return clients.get(apiHost);
      }
      Service client;
      // Aphrodite and the S3 APIs are called without an Authorization header
      if (apiHost == ApiHost.APHRODITE) {
        // There is no setClient call, so this adapter uses Retrofit's default client rather than
        // the cached, TLS-configured one from createHttpClient. Logging stays off whatever the
        // build type.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(new ServiceFactory(apiHost).createEndpoint()).setRequestInterceptor(new HeaderInterceptor(false)).setLogLevel(RestAdapter.LogLevel.NONE).build();
        client = restAdapter.create(Service.class);
      } else if (apiHost == ApiHost.S3API || apiHost == ApiHost.S3_CONFIG_API) {
        ServiceFactory serviceFactory = new ServiceFactory(apiHost);
        client = serviceFactory.createRestAdapter(false).create(Service.class);
      } else {
        ServiceFactory serviceFactory = new ServiceFactory(apiHost);
        client = serviceFactory.createRestAdapter(true).create(Service.class);
      }
      // Inside the lock no other getService call can have inserted this key, so the client
      // returned is the one stored.
      clients.putIfAbsent(apiHost, client);
      return client;
    }
  }
}
