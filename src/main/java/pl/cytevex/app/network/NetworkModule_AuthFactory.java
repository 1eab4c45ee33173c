/*
 * Supplies the AuthRepository binding by passing a MockAuthRepository and a NetworkAuthRepository
 * to NetworkModule.INSTANCE.auth, whose return value is the repository handed out. Both arguments
 * come from providers on each get().
 */
package pl.cytevex.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.cytevex.app.auth.data.MockAuthRepository;
import pl.cytevex.app.auth.domain.AuthRepository;

public final class NetworkModule_AuthFactory implements Factory<AuthRepository> {
  private final Provider<MockAuthRepository> mockProvider;

  private final Provider<NetworkAuthRepository> networkProvider;

  public NetworkModule_AuthFactory(Provider<MockAuthRepository> mockProvider,
      Provider<NetworkAuthRepository> networkProvider) {
    this.mockProvider = mockProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AuthRepository get() {
    // Both providers are called before auth runs, so both repositories are obtained whatever auth
    // returns.
    return auth(mockProvider.get(), networkProvider.get());
  }

  public static NetworkModule_AuthFactory create(Provider<MockAuthRepository> mockProvider,
      Provider<NetworkAuthRepository> networkProvider) {
    return new NetworkModule_AuthFactory(mockProvider, networkProvider);
  }

  public static AuthRepository auth(MockAuthRepository mock, NetworkAuthRepository network) {
    // A null result from auth throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.auth(mock, network));
  }
}
