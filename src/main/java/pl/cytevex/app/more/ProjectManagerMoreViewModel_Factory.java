/*
 * Creates ProjectManagerMoreViewModel for Dagger: get() resolves a MoreRepository through
 * repositoryProvider and passes it to newInstance, which always constructs a new view model.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectManagerMoreViewModel_Factory implements Factory<ProjectManagerMoreViewModel> {
  private final Provider<MoreRepository> repositoryProvider;

  public ProjectManagerMoreViewModel_Factory(Provider<MoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProjectManagerMoreViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point for wiring code; it only stores the provider, so no repository is resolved
   * until get() runs.
   */
  public static ProjectManagerMoreViewModel_Factory create(
      Provider<MoreRepository> repositoryProvider) {
    return new ProjectManagerMoreViewModel_Factory(repositoryProvider);
  }

  public static ProjectManagerMoreViewModel newInstance(MoreRepository repository) {
    return new ProjectManagerMoreViewModel(repository);
  }
}
