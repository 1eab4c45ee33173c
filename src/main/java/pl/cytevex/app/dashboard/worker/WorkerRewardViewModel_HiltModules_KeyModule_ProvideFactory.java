/*
 * Wraps WorkerRewardViewModel's KeyModule.provide() as a Factory<Boolean>: create() hands back a
 * single shared instance, and get() boxes the constant true.
 */
package pl.cytevex.app.dashboard.worker;

import dagger.internal.Factory;

public final class WorkerRewardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkerRewardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkerRewardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The lazy holder builds INSTANCE once, when create() first accesses it.
   */
  private static final class InstanceHolder {
    private static final WorkerRewardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkerRewardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
