/*
 * Creates CrewViewModel from a single PidgeyApi supplied by a Dagger provider. get resolves the
 * provider on each call and defers to newInstance, the direct constructor call. create merely
 * wraps the provider in a new factory.
 */
package pl.cytevex.app.crew;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class CrewViewModel_Factory implements Factory<CrewViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public CrewViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CrewViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static CrewViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new CrewViewModel_Factory(apiProvider);
  }

  public static CrewViewModel newInstance(PidgeyApi api) {
    return new CrewViewModel(api);
  }
}
