/*
 * Provides OfficeDashboardViewModel_HiltModules.KeyModule's constant true marker as a Dagger
 * Boolean factory, with a single lazily built instance returned by create.
 */
package pl.cytevex.app.dashboard.office;

import dagger.internal.Factory;

public final class OfficeDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Each get call autoboxes the primitive true from provide into a Boolean, which is what the
   * Factory<Boolean> contract requires.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfficeDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfficeDashboardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OfficeDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfficeDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
