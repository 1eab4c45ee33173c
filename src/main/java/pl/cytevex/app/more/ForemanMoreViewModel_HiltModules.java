/*
 * Enters ForemanMoreViewModel into two Dagger map multibindings under the same class key:
 * KeyModule contributes a constant true, and BindsModule contributes the injected view model typed
 * as ViewModel.
 */
package pl.cytevex.app.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForemanMoreViewModel_HiltModules {
  private ForemanMoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForemanMoreViewModel.class)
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
    @LazyClassKey(ForemanMoreViewModel.class)
    public abstract ViewModel binds(ForemanMoreViewModel vm);
  }
}
