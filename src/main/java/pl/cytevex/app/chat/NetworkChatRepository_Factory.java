/*
 * Assembles NetworkChatRepository from three dependencies supplied by Dagger: a PidgeyApi, an
 * OkHttpClient held as the authenticated client, and a Context. create stores the providers
 * without resolving them. get resolves all three on every call. newInstance then calls the
 * constructor with the arguments in api, client, context order.
 */
package pl.cytevex.app.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.cytevex.app.network.PidgeyApi;

public final class NetworkChatRepository_Factory implements Factory<NetworkChatRepository> {
  private final Provider<PidgeyApi> apiProvider;

  /**
   * Whoever builds this factory decides which OkHttpClient instance it yields, and the factory
   * passes that client through unchanged.
   */
  private final Provider<OkHttpClient> authenticatedClientProvider;

  private final Provider<Context> contextProvider;

  public NetworkChatRepository_Factory(Provider<PidgeyApi> apiProvider,
      Provider<OkHttpClient> authenticatedClientProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.authenticatedClientProvider = authenticatedClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkChatRepository get() {
    // The providers resolve left to right, api first, then client, then context, and an exception
    // from one stops the later lookups.
    return newInstance(apiProvider.get(), authenticatedClientProvider.get(), contextProvider.get());
  }

  public static NetworkChatRepository_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<OkHttpClient> authenticatedClientProvider, Provider<Context> contextProvider) {
    return new NetworkChatRepository_Factory(apiProvider, authenticatedClientProvider, contextProvider);
  }

  public static NetworkChatRepository newInstance(PidgeyApi api, OkHttpClient authenticatedClient,
      Context context) {
    return new NetworkChatRepository(api, authenticatedClient, context);
  }
}
