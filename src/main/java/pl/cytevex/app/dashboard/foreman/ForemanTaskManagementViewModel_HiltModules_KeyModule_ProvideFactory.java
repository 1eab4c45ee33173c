/*
 * Wraps the true marker from ForemanTaskManagementViewModel_HiltModules.KeyModule in a stateless
 * Dagger factory. Calls to get box the value that provide returns, and create always hands out a
 * single instance.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

public final class ForemanTaskManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForemanTaskManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForemanTaskManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder idiom: class initialization runs once, on the first read of INSTANCE, so the
   * singleton is created only when create is first called.
   */
  private static final class InstanceHolder {
    private static final ForemanTaskManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForemanTaskManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
