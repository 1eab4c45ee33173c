/*
 * Builds OwnerDashboardViewModel objects for Dagger: each get() call asks the held provider for a
 * PidgeyApi and hands it to newInstance. newInstance runs the constructor, so every call returns a
 * new view model and nothing is cached here.
 */
package pl.cytevex.app.dashboard.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class OwnerDashboardViewModel_Factory implements Factory<OwnerDashboardViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public OwnerDashboardViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OwnerDashboardViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static OwnerDashboardViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new OwnerDashboardViewModel_Factory(apiProvider);
  }

  /**
   * Static so callers that already hold a PidgeyApi can build the view model without going through
   * a provider.
   */
  public static OwnerDashboardViewModel newInstance(PidgeyApi api) {
    return new OwnerDashboardViewModel(api);
  }
}
