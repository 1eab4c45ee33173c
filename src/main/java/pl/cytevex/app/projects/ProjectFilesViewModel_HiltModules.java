/*
 * Adds ProjectFilesViewModel to two Dagger maps keyed by its class, one holding the view model and
 * one holding a true marker.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectFilesViewModel_HiltModules {
  private ProjectFilesViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction code; Dagger reuses however ProjectFilesViewModel itself is
     * provided.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProjectFilesViewModel.class)
    public abstract ViewModel binds(ProjectFilesViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectFilesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
