/*
 * Supplies WorkerTimeHistoryViewModel objects to Dagger: get() obtains a PidgeyApi from the
 * provider passed at construction and hands it to newInstance. newInstance calls the constructor,
 * so each get() returns a separate view model.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class WorkerTimeHistoryViewModel_Factory implements Factory<WorkerTimeHistoryViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  public WorkerTimeHistoryViewModel_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WorkerTimeHistoryViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Static factory method that only wraps the provider and does not resolve it.
   */
  public static WorkerTimeHistoryViewModel_Factory create(Provider<PidgeyApi> apiProvider) {
    return new WorkerTimeHistoryViewModel_Factory(apiProvider);
  }

  public static WorkerTimeHistoryViewModel newInstance(PidgeyApi api) {
    return new WorkerTimeHistoryViewModel(api);
  }
}
