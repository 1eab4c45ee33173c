/*
 * Builds ForemanWorkHistoryViewModel objects for the Dagger graph from a PidgeyApi provider. The
 * create method wraps the provider, get pulls an api from it, and newInstance makes the
 * constructor call shared by both routes.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ForemanWorkHistoryViewModel_Factory implements Factory<ForemanWorkHistoryViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public ForemanWorkHistoryViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ForemanWorkHistoryViewModel get() {
    // The provider is read afresh on each call, so repeated get calls produce separate view
    // models, each with whatever api the provider supplies at that moment.
    return newInstance(apiProvider.get());
  }

  public static ForemanWorkHistoryViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ForemanWorkHistoryViewModel_Factory(apiProvider);
  }

  public static ForemanWorkHistoryViewModel newInstance(PidgeyApi api) {
    return new ForemanWorkHistoryViewModel(api);
  }
}
