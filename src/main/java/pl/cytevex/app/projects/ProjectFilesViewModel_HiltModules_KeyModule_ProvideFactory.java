/*
 * Wraps the true marker for ProjectFilesViewModel in a Factory<Boolean>; get delegates to provide,
 * which delegates to KeyModule.provide.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

public final class ProjectFilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectFilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectFilesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder defers building INSTANCE until create first touches it, after which create keeps
   * returning that object.
   */
  private static final class InstanceHolder {
    private static final ProjectFilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectFilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
