/*
 * Produces ProjectReportPhotosViewModel objects for Dagger: get obtains a PidgeyApi from the
 * provider and passes it to newInstance, which constructs a new view model on every call.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectReportPhotosViewModel_Factory implements Factory<ProjectReportPhotosViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public ProjectReportPhotosViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProjectReportPhotosViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProjectReportPhotosViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ProjectReportPhotosViewModel_Factory(apiProvider);
  }

  /**
   * Usable without a factory when the API is already at hand.
   */
  public static ProjectReportPhotosViewModel newInstance(PidgeyApi api) {
    return new ProjectReportPhotosViewModel(api);
  }
}
