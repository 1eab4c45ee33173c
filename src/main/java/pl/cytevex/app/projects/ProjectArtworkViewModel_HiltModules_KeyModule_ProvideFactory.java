/*
 * Exposes the ProjectArtworkViewModel key flag as a Factory<Boolean>; get and provide both forward
 * to KeyModule.provide, which always returns true.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

public final class ProjectArtworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectArtworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectArtworkViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create call, creating INSTANCE once.
   */
  private static final class InstanceHolder {
    private static final ProjectArtworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectArtworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
