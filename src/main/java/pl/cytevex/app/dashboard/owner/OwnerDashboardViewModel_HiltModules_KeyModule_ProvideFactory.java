/*
 * Exposes KeyModule.provide() as a Factory<Boolean>: create() hands out one shared instance, and
 * get() boxes the constant true that provide() returns.
 */
package pl.cytevex.app.dashboard.owner;

import dagger.internal.Factory;

public final class OwnerDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom builds INSTANCE only when create() first touches this class, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final OwnerDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
