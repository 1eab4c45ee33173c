/*
 * Registers OfficeDashboardViewModel in Hilt's view model maps. KeyModule adds a constant true
 * entry under the class key, and BindsModule adds the injected instance, typed as ViewModel, under
 * the same key so both maps refer to the class the same way.
 */
package pl.cytevex.app.dashboard.office;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OfficeDashboardViewModel_HiltModules {
  private OfficeDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OfficeDashboardViewModel.class)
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
    @LazyClassKey(OfficeDashboardViewModel.class)
    public abstract ViewModel binds(OfficeDashboardViewModel viewModel);
  }
}
