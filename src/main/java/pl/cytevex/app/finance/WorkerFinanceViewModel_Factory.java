/*
 * Builds WorkerFinanceViewModel instances from a PidgeyRepository provider. get() resolves the
 * repository on every call and passes it to newInstance, which calls the constructor, so each
 * get() yields a new view model.
 */
package pl.cytevex.app.finance;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class WorkerFinanceViewModel_Factory implements Factory<WorkerFinanceViewModel> {
  private final Provider<PidgeyRepository> repositoryProvider;

  public WorkerFinanceViewModel_Factory(Provider<PidgeyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WorkerFinanceViewModel get() {
    // Whether view models share one repository depends on the scope of repositoryProvider, not on
    // this class.
    return newInstance(repositoryProvider.get());
  }

  public static WorkerFinanceViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider) {
    return new WorkerFinanceViewModel_Factory(repositoryProvider);
  }

  public static WorkerFinanceViewModel newInstance(PidgeyRepository repository) {
    return new WorkerFinanceViewModel(repository);
  }
}
