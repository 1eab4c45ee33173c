/*
 * Fills the api and scheduler fields of a WorkContinuationReceiver from two providers.
 * injectMembers takes one instance from each provider and passes it to the static setters, which
 * other code can also call directly with ready values.
 */
package pl.cytevex.app.worktime;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class WorkContinuationReceiver_MembersInjector implements MembersInjector<WorkContinuationReceiver> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<WorkContinuationAlarmScheduler> schedulerProvider;

  public WorkContinuationReceiver_MembersInjector(Provider<PidgeyApi> apiProvider,
      Provider<WorkContinuationAlarmScheduler> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<WorkContinuationReceiver> create(Provider<PidgeyApi> apiProvider,
      Provider<WorkContinuationAlarmScheduler> schedulerProvider) {
    return new WorkContinuationReceiver_MembersInjector(apiProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(WorkContinuationReceiver instance) {
    injectApi(instance, apiProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectApi(WorkContinuationReceiver instance, PidgeyApi api) {
    instance.api = api;
  }

  public static void injectScheduler(WorkContinuationReceiver instance,
      WorkContinuationAlarmScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
