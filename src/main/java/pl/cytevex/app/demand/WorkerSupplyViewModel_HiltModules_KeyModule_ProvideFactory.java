/*
 * Serves the constant from WorkerSupplyViewModel_HiltModules.KeyModule.provide() as a Factory of
 * Boolean. The factory holds no state, so create() returns one shared instance kept in a holder
 * class.
 */
package pl.cytevex.app.demand;

import dagger.internal.Factory;

public final class WorkerSupplyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean.
    return provide();
  }

  public static WorkerSupplyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkerSupplyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises the holder, and so builds this instance, on the first call to create().
     */
    private static final WorkerSupplyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkerSupplyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
