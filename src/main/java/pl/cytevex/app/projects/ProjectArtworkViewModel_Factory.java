/*
 * Produces ProjectArtworkViewModel objects for Dagger: get asks the stored PidgeyApi provider for
 * an API and passes it to newInstance, so every get call constructs a fresh view model.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectArtworkViewModel_Factory implements Factory<ProjectArtworkViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public ProjectArtworkViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProjectArtworkViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get runs.
   */
  public static ProjectArtworkViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ProjectArtworkViewModel_Factory(apiProvider);
  }

  public static ProjectArtworkViewModel newInstance(PidgeyApi api) {
    return new ProjectArtworkViewModel(api);
  }
}
