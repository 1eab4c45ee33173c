/*
 * Registers ProjectManagerDashboardViewModel with Hilt's view model maps. KeyModule records a
 * constant true under the class key, and BindsModule maps that same key to the injected instance
 * viewed as a ViewModel. The two keys must match so a lookup by class finds both entries.
 */
package pl.cytevex.app.dashboard.manager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProjectManagerDashboardViewModel_HiltModules {
  private ProjectManagerDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProjectManagerDashboardViewModel.class)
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
    @LazyClassKey(ProjectManagerDashboardViewModel.class)
    public abstract ViewModel binds(ProjectManagerDashboardViewModel viewModel);
  }
}
