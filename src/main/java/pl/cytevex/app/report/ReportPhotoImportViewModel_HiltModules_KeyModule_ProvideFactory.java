/*
 * Wraps KeyModule.provide() as a Factory<Boolean>; get() boxes its true result, and create()
 * returns one shared instance.
 */
package pl.cytevex.app.report;

import dagger.internal.Factory;

public final class ReportPhotoImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportPhotoImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportPhotoImportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the instance is built only when create() first loads this class, and JVM class
   * initialization runs that once.
   */
  private static final class InstanceHolder {
    private static final ReportPhotoImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportPhotoImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
