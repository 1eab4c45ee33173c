/*
 * Builds MoreViewModel for Dagger by taking a MoreRepository from repositoryProvider on each get()
 * and passing it to newInstance, which calls the constructor, so no view model is cached here.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<MoreRepository> repositoryProvider;

  public MoreViewModel_Factory(Provider<MoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoreViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<MoreRepository> repositoryProvider) {
    return new MoreViewModel_Factory(repositoryProvider);
  }

  public static MoreViewModel newInstance(MoreRepository repository) {
    return new MoreViewModel(repository);
  }
}
