/*
 * Registers WorkerFinanceViewModel in two Dagger multibinding maps, both keyed by its class
 * through @LazyClassKey. BindsModule maps the key to the injected instance as a ViewModel, and
 * KeyModule maps the same key to a boolean.
 */
package pl.cytevex.app.finance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkerFinanceViewModel_HiltModules {
  private WorkerFinanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkerFinanceViewModel.class)
    public abstract ViewModel binds(WorkerFinanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkerFinanceViewModel.class)
    public static boolean provide() {
      // The value is a constant, so this entry records only that the class key is present.
      return true;
    }
  }
}
