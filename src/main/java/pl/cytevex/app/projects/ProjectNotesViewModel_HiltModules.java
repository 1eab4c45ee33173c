/*
 * Registers ProjectNotesViewModel under its class key in two Dagger maps, mapping it to the view
 * model in BindsModule and to true in KeyModule.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectNotesViewModel_HiltModules {
  private ProjectNotesViewModel_HiltModules() {
  }

  /**
   * Abstract because Binds methods have no body; the private constructor keeps it from being
   * instantiated.
   */
  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProjectNotesViewModel.class)
    public abstract ViewModel binds(ProjectNotesViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectNotesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
