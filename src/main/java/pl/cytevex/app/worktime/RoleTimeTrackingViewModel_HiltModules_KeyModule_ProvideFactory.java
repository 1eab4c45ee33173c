/*
 * Supplies the KeyModule flag as a Dagger Factory. Both get and the static provide delegate to
 * KeyModule.provide, and create always returns one shared instance.
 */
package pl.cytevex.app.worktime;

import dagger.internal.Factory;

public final class RoleTimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoleTimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoleTimeTrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first loads it, and JVM
   * class initialization ensures that happens only once.
   */
  private static final class InstanceHolder {
    private static final RoleTimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoleTimeTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
