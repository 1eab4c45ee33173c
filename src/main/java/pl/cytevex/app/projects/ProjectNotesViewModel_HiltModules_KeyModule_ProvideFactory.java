/*
 * Supplies the ProjectNotesViewModel key marker as a Factory<Boolean>; get boxes what provide
 * returns, and provide forwards to KeyModule.provide, which returns true.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

public final class ProjectNotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectNotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectNotesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first create call, so all create calls share one factory.
   */
  private static final class InstanceHolder {
    private static final ProjectNotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectNotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
