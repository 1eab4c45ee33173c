/*
 * Creates WorkerRewardViewModel objects for Dagger from a PidgeyRepository: get() resolves the
 * repository through the stored provider and forwards it to newInstance. newInstance constructs a
 * new view model, so results are never reused between calls.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class WorkerRewardViewModel_Factory implements Factory<WorkerRewardViewModel> {
  /**
   * Kept as a provider so the repository is resolved when get() runs, not when this factory is
   * built.
   */
  private final Provider<PidgeyRepository> repositoryProvider;

  public WorkerRewardViewModel_Factory(Provider<PidgeyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WorkerRewardViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static WorkerRewardViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider) {
    return new WorkerRewardViewModel_Factory(repositoryProvider);
  }

  /**
   * Direct construction for callers that already hold a PidgeyRepository.
   */
  public static WorkerRewardViewModel newInstance(PidgeyRepository repository) {
    return new WorkerRewardViewModel(repository);
  }
}
