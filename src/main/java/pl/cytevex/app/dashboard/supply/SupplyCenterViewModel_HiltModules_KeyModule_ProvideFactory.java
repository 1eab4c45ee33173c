/*
 * Wraps SupplyCenterViewModel's KeyModule.provide() in a stateless Factory<Boolean>. create()
 * returns a single shared instance, and get() returns provide()'s true boxed.
 */
package pl.cytevex.app.dashboard.supply;

import dagger.internal.Factory;

public final class SupplyCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupplyCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupplyCenterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built on the first create() call, and class initialisation guards
   * that one construction.
   */
  private static final class InstanceHolder {
    private static final SupplyCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupplyCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
