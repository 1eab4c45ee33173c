/*
 * Presents ProjectManagerMoreViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>:
 * get() boxes the constant true, and create() hands out the single instance from InstanceHolder.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

public final class ProjectManagerMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectManagerMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectManagerMoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This class loads only when create() first runs, and INSTANCE is created once at that point.
   */
  private static final class InstanceHolder {
    private static final ProjectManagerMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectManagerMoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
