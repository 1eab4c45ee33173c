/*
 * Serves the constant from SupplyDocumentViewModel_HiltModules.KeyModule.provide() as a Factory of
 * Boolean. The factory holds no state, so create() returns one shared instance kept in a holder
 * class.
 */
package pl.cytevex.app.demand;

import dagger.internal.Factory;

public final class SupplyDocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean.
    return provide();
  }

  public static SupplyDocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupplyDocumentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises the holder, and so builds this instance, on the first call to create().
     */
    private static final SupplyDocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupplyDocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
