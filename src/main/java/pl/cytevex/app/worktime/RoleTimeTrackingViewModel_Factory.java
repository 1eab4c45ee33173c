/*
 * Builds RoleTimeTrackingViewModel instances for Dagger. On each get call it pulls a
 * PidgeyRepository and a WorkContinuationAlarmScheduler from its two providers and passes them to
 * the constructor in that order.
 */
package pl.cytevex.app.worktime;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class RoleTimeTrackingViewModel_Factory implements Factory<RoleTimeTrackingViewModel> {
  private final Provider<PidgeyRepository> repositoryProvider;

  private final Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider;

  public RoleTimeTrackingViewModel_Factory(Provider<PidgeyRepository> repositoryProvider,
      Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.continuationAlarmsProvider = continuationAlarmsProvider;
  }

  @Override
  public RoleTimeTrackingViewModel get() {
    // Both providers are asked on every call, so each ViewModel receives whatever instances their
    // scopes yield, with the repository fetched before the scheduler.
    return newInstance(repositoryProvider.get(), continuationAlarmsProvider.get());
  }

  public static RoleTimeTrackingViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider,
      Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider) {
    return new RoleTimeTrackingViewModel_Factory(repositoryProvider, continuationAlarmsProvider);
  }

  /**
   * Static path that bypasses the providers, so callers already holding both dependencies can
   * build the ViewModel directly.
   */
  public static RoleTimeTrackingViewModel newInstance(PidgeyRepository repository,
      WorkContinuationAlarmScheduler continuationAlarms) {
    return new RoleTimeTrackingViewModel(repository, continuationAlarms);
  }
}
