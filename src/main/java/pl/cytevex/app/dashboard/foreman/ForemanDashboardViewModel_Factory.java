/*
 * Builds ForemanDashboardViewModel objects for the Dagger graph from a PidgeyRepository provider
 * and a PidgeyApi provider. The create method wraps the two providers, get pulls one value from
 * each, and every path ends in newInstance, the single constructor call.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.PidgeyRepository;
import pl.cytevex.app.network.PidgeyApi;

public final class ForemanDashboardViewModel_Factory implements Factory<ForemanDashboardViewModel> {
  private final Provider<PidgeyRepository> repositoryProvider;

  private final Provider<PidgeyApi> apiProvider;

  public ForemanDashboardViewModel_Factory(Provider<PidgeyRepository> repositoryProvider,
      Provider<PidgeyApi> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ForemanDashboardViewModel get() {
    // Both providers are asked again on each call, so every get returns a new view model. Whether
    // the repository and api are shared depends on the providers given to create.
    return newInstance(repositoryProvider.get(), apiProvider.get());
  }

  public static ForemanDashboardViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider, Provider<PidgeyApi> apiProvider) {
    return new ForemanDashboardViewModel_Factory(repositoryProvider, apiProvider);
  }

  public static ForemanDashboardViewModel newInstance(PidgeyRepository repository, PidgeyApi api) {
    return new ForemanDashboardViewModel(repository, api);
  }
}
