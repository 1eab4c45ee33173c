/*
 * Adds ForemanTaskManagementViewModel to Hilt's view model maps. The KeyModule entry is a constant
 * true under the class key, and the BindsModule entry exposes the injected instance as a ViewModel
 * under that same key. Both modules must use the same lazy key so the two maps agree.
 */
package pl.cytevex.app.dashboard.foreman;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForemanTaskManagementViewModel_HiltModules {
  private ForemanTaskManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForemanTaskManagementViewModel.class)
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
    @LazyClassKey(ForemanTaskManagementViewModel.class)
    public abstract ViewModel binds(ForemanTaskManagementViewModel viewModel);
  }
}
