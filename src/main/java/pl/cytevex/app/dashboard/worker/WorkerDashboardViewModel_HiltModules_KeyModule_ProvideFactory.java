/*
 * Presents WorkerDashboardViewModel's KeyModule.provide() as a Factory<Boolean>. create() returns
 * one shared stateless instance, and get() returns the constant true boxed.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

public final class WorkerDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkerDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkerDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on the first create() call, so INSTANCE is built lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final WorkerDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkerDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
