/*
 * Exposes WorkerTimeHistoryViewModel's KeyModule.provide() as a Factory<Boolean>. create() returns
 * one shared instance, and get() returns provide()'s true boxed.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

public final class WorkerTimeHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkerTimeHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkerTimeHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created on the first create() call, and class initialisation ensures
   * this happens only once.
   */
  private static final class InstanceHolder {
    private static final WorkerTimeHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkerTimeHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
