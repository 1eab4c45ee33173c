/*
 * Builds WorkerDemandViewModel instances from a single PidgeyApi provider. get() resolves the
 * provider on every call and passes the result to newInstance, which calls the constructor, so
 * each get() yields a new view model.
 */
package pl.cytevex.app.demand;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class WorkerDemandViewModel_Factory implements Factory<WorkerDemandViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public WorkerDemandViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WorkerDemandViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Only stores the provider; the API is not resolved here.
   */
  public static WorkerDemandViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new WorkerDemandViewModel_Factory(apiProvider);
  }

  public static WorkerDemandViewModel newInstance(PidgeyApi api) {
    return new WorkerDemandViewModel(api);
  }
}
