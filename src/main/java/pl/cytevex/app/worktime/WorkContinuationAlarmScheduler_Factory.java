/*
 * Creates WorkContinuationAlarmScheduler instances for Dagger from a Context provider. Here get
 * fetches a Context on each call and hands it to newInstance, while create wraps a given provider
 * in a new factory.
 */
package pl.cytevex.app.worktime;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkContinuationAlarmScheduler_Factory implements Factory<WorkContinuationAlarmScheduler> {
  private final Provider<Context> contextProvider;

  public WorkContinuationAlarmScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkContinuationAlarmScheduler get() {
    // A new scheduler is constructed on every call, and this factory caches nothing.
    return newInstance(contextProvider.get());
  }

  public static WorkContinuationAlarmScheduler_Factory create(Provider<Context> contextProvider) {
    return new WorkContinuationAlarmScheduler_Factory(contextProvider);
  }

  public static WorkContinuationAlarmScheduler newInstance(Context context) {
    return new WorkContinuationAlarmScheduler(context);
  }
}
