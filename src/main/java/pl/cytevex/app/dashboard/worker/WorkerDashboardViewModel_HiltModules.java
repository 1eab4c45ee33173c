/*
 * Registers WorkerDashboardViewModel in two Dagger maps that use the same lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the key to a
 * Boolean.
 */
package pl.cytevex.app.dashboard.worker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkerDashboardViewModel_HiltModules {
  /**
   * The private constructor stops the outer grouping class from being instantiated.
   */
  private WorkerDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkerDashboardViewModel.class)
    public abstract ViewModel binds(WorkerDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkerDashboardViewModel.class)
    public static boolean provide() {
      // Constant, so this key's Boolean entry is always true.
      return true;
    }
  }
}
