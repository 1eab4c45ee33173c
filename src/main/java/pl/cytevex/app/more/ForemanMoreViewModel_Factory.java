/*
 * Builds ForemanMoreViewModel for Dagger: get() asks the held Provider for a MoreRepository and
 * hands it to newInstance, so each call constructs a new view model.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForemanMoreViewModel_Factory implements Factory<ForemanMoreViewModel> {
  /**
   * Resolved on every get(); whether the same repository comes back depends on how the provider is
   * bound.
   */
  private final Provider<MoreRepository> repositoryProvider;

  public ForemanMoreViewModel_Factory(Provider<MoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForemanMoreViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ForemanMoreViewModel_Factory create(Provider<MoreRepository> repositoryProvider) {
    return new ForemanMoreViewModel_Factory(repositoryProvider);
  }

  public static ForemanMoreViewModel newInstance(MoreRepository repository) {
    return new ForemanMoreViewModel(repository);
  }
}
