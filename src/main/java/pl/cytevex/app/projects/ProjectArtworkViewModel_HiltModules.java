/*
 * Registers ProjectArtworkViewModel in two Dagger map multibindings under its class: one entry is
 * the view model, the other a true flag.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectArtworkViewModel_HiltModules {
  private ProjectArtworkViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey holds the key as the class name, so the class is not loaded just to build the
     * map key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProjectArtworkViewModel.class)
    public abstract ViewModel binds(ProjectArtworkViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectArtworkViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
