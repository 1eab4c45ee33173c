/*
 * Presents KeyModule.provide() as a Factory<Boolean>; get() boxes the true it returns and create()
 * hands out a single shared instance.
 */
package pl.cytevex.app.tasks;

import dagger.internal.Factory;

public final class ManagerTaskCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManagerTaskCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManagerTaskCreateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built when create() first loads this holder class, and the JVM runs
   * that initialization once.
   */
  private static final class InstanceHolder {
    private static final ManagerTaskCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManagerTaskCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
