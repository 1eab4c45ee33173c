/*
 * Builds ProjectManagerDashboardViewModel objects for the Dagger graph from a PidgeyApi provider.
 * The create method wraps the provider, get draws an api from it on demand, and newInstance holds
 * the single constructor call, which callers can use directly when they already hold an api.
 */
package pl.cytevex.app.dashboard.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectManagerDashboardViewModel_Factory implements Factory<ProjectManagerDashboardViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public ProjectManagerDashboardViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProjectManagerDashboardViewModel get() {
    // The provider is queried each time, so every get returns a newly constructed view model.
    // Whether the api instance is shared depends on the provider passed to create.
    return newInstance(apiProvider.get());
  }

  public static ProjectManagerDashboardViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ProjectManagerDashboardViewModel_Factory(apiProvider);
  }

  public static ProjectManagerDashboardViewModel newInstance(PidgeyApi api) {
    return new ProjectManagerDashboardViewModel(api);
  }
}
