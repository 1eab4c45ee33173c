/*
 * Supplies ManagerTaskCreateViewModel instances to Dagger from a single PidgeyApi provider: get()
 * resolves the provider and passes the result to newInstance, which calls the constructor, and
 * create() builds the factory around a given provider.
 */
package pl.cytevex.app.tasks;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ManagerTaskCreateViewModel_Factory implements Factory<ManagerTaskCreateViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public ManagerTaskCreateViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ManagerTaskCreateViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ManagerTaskCreateViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ManagerTaskCreateViewModel_Factory(apiProvider);
  }

  public static ManagerTaskCreateViewModel newInstance(PidgeyApi api) {
    return new ManagerTaskCreateViewModel(api);
  }
}
