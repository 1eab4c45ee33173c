/*
 * Registers ForemanDashboardViewModel in Hilt's view model maps through two Dagger modules keyed
 * by the same lazy class key. KeyModule puts a constant true entry under that key. BindsModule
 * puts the injected instance, typed as ViewModel, under the same key, so lookups by class in
 * either map line up.
 */
package pl.cytevex.app.dashboard.foreman;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForemanDashboardViewModel_HiltModules {
  private ForemanDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForemanDashboardViewModel.class)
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
    @LazyClassKey(ForemanDashboardViewModel.class)
    public abstract ViewModel binds(ForemanDashboardViewModel viewModel);
  }
}
