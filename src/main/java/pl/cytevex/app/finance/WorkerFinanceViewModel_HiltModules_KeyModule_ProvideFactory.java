/*
 * Serves the constant from WorkerFinanceViewModel_HiltModules.KeyModule.provide() as a Factory of
 * Boolean. The factory holds no state, so create() returns one shared instance kept in a holder
 * class.
 */
package pl.cytevex.app.finance;

import dagger.internal.Factory;

public final class WorkerFinanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean.
    return provide();
  }

  public static WorkerFinanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkerFinanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises the holder, and so builds this instance, on the first call to create().
     */
    private static final WorkerFinanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkerFinanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
