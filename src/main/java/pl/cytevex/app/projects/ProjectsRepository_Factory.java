/*
 * Produces ProjectsRepository objects for Dagger: get takes a PidgeyApi from the stored provider
 * and passes it to newInstance, so each call constructs a separate repository.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectsRepository_Factory implements Factory<ProjectsRepository> {
  private final Provider<PidgeyApi> apiProvider;

  public ProjectsRepository_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProjectsRepository get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Wrapping only; the provider is not called here.
   */
  public static ProjectsRepository_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ProjectsRepository_Factory(apiProvider);
  }

  public static ProjectsRepository newInstance(PidgeyApi api) {
    return new ProjectsRepository(api);
  }
}
