/*
 * Exposes the ProjectReportPhotosViewModel marker as a Factory<Boolean> whose get, through
 * provide, returns KeyModule's constant true.
 */
package pl.cytevex.app.projects;

import dagger.internal.Factory;

public final class ProjectReportPhotosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProjectReportPhotosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProjectReportPhotosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is loaded on the first create call, so INSTANCE is built once and shared by all
   * callers.
   */
  private static final class InstanceHolder {
    private static final ProjectReportPhotosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectReportPhotosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
