/*
 * Creates SupplyDashboardViewModel objects for Dagger: get() fetches a PidgeyApi from the provider
 * given at construction and forwards it to newInstance. newInstance calls the constructor, so
 * repeated get() calls produce separate view models.
 */
package pl.cytevex.app.dashboard.supply;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class SupplyDashboardViewModel_Factory implements Factory<SupplyDashboardViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public SupplyDashboardViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SupplyDashboardViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static SupplyDashboardViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new SupplyDashboardViewModel_Factory(apiProvider);
  }

  /**
   * Lets callers holding a ready PidgeyApi skip the provider step.
   */
  public static SupplyDashboardViewModel newInstance(PidgeyApi api) {
    return new SupplyDashboardViewModel(api);
  }
}
