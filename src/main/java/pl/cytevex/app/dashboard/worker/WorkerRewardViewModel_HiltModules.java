/*
 * Binds WorkerRewardViewModel into two Dagger map multibindings under one lazy class key. The
 * ViewModel map receives the view model itself, and the Boolean map receives true.
 */
package pl.cytevex.app.dashboard.worker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkerRewardViewModel_HiltModules {
  private WorkerRewardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The private constructor leaves this abstract module as a pure binding declaration.
     */
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkerRewardViewModel.class)
    public abstract ViewModel binds(WorkerRewardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkerRewardViewModel.class)
    public static boolean provide() {
      // Always true for this key.
      return true;
    }
  }
}
