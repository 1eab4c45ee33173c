/*
 * Supplies SupplyCenterViewModel objects to Dagger: get() pulls a PidgeyApi from the stored
 * provider and passes it to newInstance. newInstance calls the constructor, so each get() yields a
 * fresh view model.
 */
package pl.cytevex.app.dashboard.supply;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class SupplyCenterViewModel_Factory implements Factory<SupplyCenterViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public SupplyCenterViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SupplyCenterViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory. It does not call the
   * provider until get() runs.
   */
  public static SupplyCenterViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new SupplyCenterViewModel_Factory(apiProvider);
  }

  public static SupplyCenterViewModel newInstance(PidgeyApi api) {
    return new SupplyCenterViewModel(api);
  }
}
