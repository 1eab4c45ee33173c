/*
 * Registers WorkerDemandViewModel in two Dagger multibinding maps, both keyed by its class through
 * @LazyClassKey. BindsModule maps the key to the injected instance as a ViewModel, and KeyModule
 * maps the same key to a boolean.
 */
package pl.cytevex.app.demand;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkerDemandViewModel_HiltModules {
  private WorkerDemandViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkerDemandViewModel.class)
    public abstract ViewModel binds(WorkerDemandViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkerDemandViewModel.class)
    public static boolean provide() {
      // The value is a constant, so this entry records only that the class key is present.
      return true;
    }
  }
}
