/*
 * Exposes ProjectManagerDashboardViewModel_HiltModules.KeyModule's true marker as a Dagger Boolean
 * factory. The get and provide methods both end in KeyModule.provide, and create returns one
 * shared instance.
 */
package pl.cytevex.app.dashboard.manager;

import dagger.internal.Factory;

public final class ProjectManagerDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectManagerDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectManagerDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded and initialized only on the first read of INSTANCE, so the factory
   * is created lazily once and then reused by every create call.
   */
  private static final class InstanceHolder {
    private static final ProjectManagerDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectManagerDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
