/*
 * Assembles WorkerDashboardViewModel from four dependencies: a PidgeyRepository, a
 * SessionRepository, an ActivitySelectionStore and a WorkContinuationAlarmScheduler. Each is held
 * as a provider and resolved only when get() runs. get() resolves all four and hands them to
 * newInstance, which calls the constructor, so every get() yields a new view model. create() and
 * the constructor only store the providers.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.domain.SessionRepository;
import pl.cytevex.app.data.repositories.PidgeyRepository;
import pl.cytevex.app.worktime.WorkContinuationAlarmScheduler;

public final class WorkerDashboardViewModel_Factory implements Factory<WorkerDashboardViewModel> {
  private final Provider<PidgeyRepository> repositoryProvider;

  private final Provider<SessionRepository> sessionsProvider;

  private final Provider<ActivitySelectionStore> selectionStoreProvider;

  private final Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider;

  /**
   * Only stores the four providers, so building this factory calls none of them.
   */
  public WorkerDashboardViewModel_Factory(Provider<PidgeyRepository> repositoryProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ActivitySelectionStore> selectionStoreProvider,
      Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionsProvider = sessionsProvider;
    this.selectionStoreProvider = selectionStoreProvider;
    this.continuationAlarmsProvider = continuationAlarmsProvider;
  }

  @Override
  public WorkerDashboardViewModel get() {
    // Arguments follow the constructor's order: repository, sessions, selection store, alarm
    // scheduler. Reordering them here or in newInstance would break the match with that order.
    // Whether two get() calls share dependency objects depends on what each provider returns.
    return newInstance(repositoryProvider.get(), sessionsProvider.get(), selectionStoreProvider.get(), continuationAlarmsProvider.get());
  }

  public static WorkerDashboardViewModel_Factory create(
      Provider<PidgeyRepository> repositoryProvider, Provider<SessionRepository> sessionsProvider,
      Provider<ActivitySelectionStore> selectionStoreProvider,
      Provider<WorkContinuationAlarmScheduler> continuationAlarmsProvider) {
    return new WorkerDashboardViewModel_Factory(repositoryProvider, sessionsProvider, selectionStoreProvider, continuationAlarmsProvider);
  }

  /**
   * A static path for callers that already hold all four dependencies; it bypasses the providers
   * entirely.
   */
  public static WorkerDashboardViewModel newInstance(PidgeyRepository repository,
      SessionRepository sessions, ActivitySelectionStore selectionStore,
      WorkContinuationAlarmScheduler continuationAlarms) {
    return new WorkerDashboardViewModel(repository, sessions, selectionStore, continuationAlarms);
  }
}
