/*
 * Provides the OkHttpClient that NetworkModule.authenticatedClient builds from an Android Context;
 * get() resolves the context and delegates to the module's INSTANCE, rejecting a null client.
 */
package pl.cytevex.app.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_AuthenticatedClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public NetworkModule_AuthenticatedClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return authenticatedClient(contextProvider.get());
  }

  public static NetworkModule_AuthenticatedClientFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_AuthenticatedClientFactory(contextProvider);
  }

  /**
   * The static form lets other wiring call the module method with a context it already holds,
   * skipping the provider.
   */
  public static OkHttpClient authenticatedClient(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.authenticatedClient(context));
  }
}
