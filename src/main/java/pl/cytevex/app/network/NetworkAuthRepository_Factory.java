/*
 * Builds NetworkAuthRepository for Dagger from three providers: a PidgeyApi, an Android Context
 * and a SessionRevoker. get() resolves them in that order on every call and passes them to
 * newInstance, which constructs a new repository.
 */
package pl.cytevex.app.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.data.SessionRevoker;

public final class NetworkAuthRepository_Factory implements Factory<NetworkAuthRepository> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionRevoker> revokerProvider;

  /**
   * Stores the providers only; a failure in any of them surfaces later, when get() resolves it.
   */
  public NetworkAuthRepository_Factory(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider, Provider<SessionRevoker> revokerProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.revokerProvider = revokerProvider;
  }

  @Override
  public NetworkAuthRepository get() {
    return newInstance(apiProvider.get(), contextProvider.get(), revokerProvider.get());
  }

  public static NetworkAuthRepository_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider, Provider<SessionRevoker> revokerProvider) {
    return new NetworkAuthRepository_Factory(apiProvider, contextProvider, revokerProvider);
  }

  /**
   * The argument order matches the NetworkAuthRepository constructor: api, context, revoker.
   */
  public static NetworkAuthRepository newInstance(PidgeyApi api, Context context,
      SessionRevoker revoker) {
    return new NetworkAuthRepository(api, context, revoker);
  }
}
