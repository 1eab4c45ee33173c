/*
 * Adds ProjectManagerMoreViewModel to two Dagger map multibindings that share its class key:
 * KeyModule maps it to true, and BindsModule maps it to the injected instance seen as ViewModel.
 */
package pl.cytevex.app.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectManagerMoreViewModel_HiltModules {
  /**
   * The private constructor keeps this outer holder of the two modules from being instantiated.
   */
  private ProjectManagerMoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectManagerMoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProjectManagerMoreViewModel.class)
    public abstract ViewModel binds(ProjectManagerMoreViewModel vm);
  }
}
