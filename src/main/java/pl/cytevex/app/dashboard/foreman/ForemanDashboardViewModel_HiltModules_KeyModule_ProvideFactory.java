/*
 * Supplies KeyModule's constant true marker as a Dagger Boolean factory. Both get and provide
 * delegate to KeyModule.provide, and create returns one shared instance.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

public final class ForemanDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForemanDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForemanDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the first create call
   * builds the factory lazily and every later call returns that same object.
   */
  private static final class InstanceHolder {
    private static final ForemanDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForemanDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
