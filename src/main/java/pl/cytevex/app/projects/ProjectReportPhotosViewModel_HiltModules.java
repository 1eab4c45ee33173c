/*
 * Places ProjectReportPhotosViewModel in two Dagger maps keyed by its class: BindsModule maps the
 * key to the view model, KeyModule maps it to true.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectReportPhotosViewModel_HiltModules {
  private ProjectReportPhotosViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProjectReportPhotosViewModel.class)
    public abstract ViewModel binds(ProjectReportPhotosViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always the constant true, so the entry only records that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProjectReportPhotosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
