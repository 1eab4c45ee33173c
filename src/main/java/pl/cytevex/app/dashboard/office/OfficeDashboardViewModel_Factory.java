/*
 * Builds OfficeDashboardViewModel objects for the Dagger graph from a PidgeyApi provider. The
 * create method stores the provider, get reads an api from it, and both routes end in newInstance.
 */
package pl.cytevex.app.dashboard.office;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class OfficeDashboardViewModel_Factory implements Factory<OfficeDashboardViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public OfficeDashboardViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OfficeDashboardViewModel get() {
    // get runs the provider on every call and constructs a new view model each time, so instances
    // are never cached here.
    return newInstance(apiProvider.get());
  }

  public static OfficeDashboardViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new OfficeDashboardViewModel_Factory(apiProvider);
  }

  public static OfficeDashboardViewModel newInstance(PidgeyApi api) {
    return new OfficeDashboardViewModel(api);
  }
}
