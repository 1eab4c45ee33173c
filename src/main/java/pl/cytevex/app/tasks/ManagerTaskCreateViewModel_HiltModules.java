/*
 * Places ManagerTaskCreateViewModel into two Dagger map multibindings keyed by its class through
 * LazyClassKey: BindsModule maps the key to the injected instance typed as ViewModel, KeyModule to
 * a constant true.
 */
package pl.cytevex.app.tasks;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManagerTaskCreateViewModel_HiltModules {
  private ManagerTaskCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManagerTaskCreateViewModel.class)
    public abstract ViewModel binds(ManagerTaskCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManagerTaskCreateViewModel.class)
    public static boolean provide() {
      // Always true; the entry's key is what varies.
      return true;
    }
  }
}
