/*
 * Registers ProjectsViewModel under its class key in two Dagger map multibindings, one holding the
 * view model and one a true marker.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectsViewModel_HiltModules {
  private ProjectsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The key holds the class name rather than a loaded Class, avoiding loading the view model
     * class just to build the key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProjectsViewModel.class)
    public abstract ViewModel binds(ProjectsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
