/*
 * Offers ForemanWorkHistoryViewModel_HiltModules.KeyModule's constant true marker as a Dagger
 * Boolean factory. It holds no state, so get and the static provide yield the same value, and
 * create reuses a single instance.
 */
package pl.cytevex.app.dashboard.foreman;

import dagger.internal.Factory;

public final class ForemanWorkHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForemanWorkHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForemanWorkHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built during this holder's class initialization, which the JVM runs once and only
   * on first access, so every create call returns the same object.
   */
  private static final class InstanceHolder {
    private static final ForemanWorkHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForemanWorkHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
