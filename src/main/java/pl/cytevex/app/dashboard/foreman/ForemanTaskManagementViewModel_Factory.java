/*
 * Builds ForemanTaskManagementViewModel objects for the Dagger graph from a single
 * PidgeyRepository provider. The create method wraps that provider and get draws from it, while
 * newInstance holds the one constructor call, so callers that already hold a repository can use it
 * directly.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class ForemanTaskManagementViewModel_Factory implements Factory<ForemanTaskManagementViewModel> {
  private final Provider<PidgeyRepository> repositoryProvider;

  public ForemanTaskManagementViewModel_Factory(Provider<PidgeyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForemanTaskManagementViewModel get() {
    // The provider is queried on every call, so each get yields a fresh view model, which may or
    // may not share its repository with earlier ones, depending on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static ForemanTaskManagementViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider) {
    return new ForemanTaskManagementViewModel_Factory(repositoryProvider);
  }

  public static ForemanTaskManagementViewModel newInstance(PidgeyRepository repository) {
    return new ForemanTaskManagementViewModel(repository);
  }
}
