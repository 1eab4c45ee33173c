/*
 * Turns NetworkModule.api into a Factory<PidgeyApi>: get() takes an OkHttpClient from
 * clientProvider and hands it to the module's shared INSTANCE to build the api.
 */
package pl.cytevex.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ApiFactory implements Factory<PidgeyApi> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PidgeyApi get() {
    return api(clientProvider.get());
  }

  public static NetworkModule_ApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ApiFactory(clientProvider);
  }

  public static PidgeyApi api(OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.api(client));
  }
}
