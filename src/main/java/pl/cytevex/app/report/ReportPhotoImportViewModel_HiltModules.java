/*
 * Adds ReportPhotoImportViewModel to two Dagger map multibindings under the same lazy class key:
 * BindsModule maps it to the injected instance typed as ViewModel, and KeyModule maps it to a
 * boolean flag.
 */
package pl.cytevex.app.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportPhotoImportViewModel_HiltModules {
  private ReportPhotoImportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportPhotoImportViewModel.class)
    public abstract ViewModel binds(ReportPhotoImportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportPhotoImportViewModel.class)
    public static boolean provide() {
      // Always true; the entry records the class key, not a varying value.
      return true;
    }
  }
}
