/*
 * Builds NetworkPidgeyRepository for Dagger: get() resolves a PidgeyApi and then an Android
 * Context from the stored providers and passes them to newInstance, which constructs a new
 * repository on each call.
 */
package pl.cytevex.app.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkPidgeyRepository_Factory implements Factory<NetworkPidgeyRepository> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<Context> contextProvider;

  public NetworkPidgeyRepository_Factory(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkPidgeyRepository get() {
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  /**
   * Only captures the providers and resolves neither, so creating the factory does not build a
   * PidgeyApi.
   */
  public static NetworkPidgeyRepository_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    return new NetworkPidgeyRepository_Factory(apiProvider, contextProvider);
  }

  public static NetworkPidgeyRepository newInstance(PidgeyApi api, Context context) {
    return new NetworkPidgeyRepository(api, context);
  }
}
