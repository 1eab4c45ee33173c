/*
 * Supplies the PidgeyRepository binding: get() takes a FakePidgeyRepository and a
 * NetworkPidgeyRepository from their providers and hands both to
 * NetworkModule.INSTANCE.repository, which returns the instance callers receive.
 */
package pl.cytevex.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.FakePidgeyRepository;
import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class NetworkModule_RepositoryFactory implements Factory<PidgeyRepository> {
  private final Provider<FakePidgeyRepository> fakeProvider;

  private final Provider<NetworkPidgeyRepository> networkProvider;

  public NetworkModule_RepositoryFactory(Provider<FakePidgeyRepository> fakeProvider,
      Provider<NetworkPidgeyRepository> networkProvider) {
    this.fakeProvider = fakeProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public PidgeyRepository get() {
    // Both providers run on every get(), fake first, even though only repository's return value
    // leaves this method.
    return repository(fakeProvider.get(), networkProvider.get());
  }

  public static NetworkModule_RepositoryFactory create(Provider<FakePidgeyRepository> fakeProvider,
      Provider<NetworkPidgeyRepository> networkProvider) {
    return new NetworkModule_RepositoryFactory(fakeProvider, networkProvider);
  }

  public static PidgeyRepository repository(FakePidgeyRepository fake,
      NetworkPidgeyRepository network) {
    // A null from the module method fails here with NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.repository(fake, network));
  }
}
