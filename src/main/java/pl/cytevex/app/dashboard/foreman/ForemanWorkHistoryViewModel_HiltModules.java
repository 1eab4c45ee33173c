/*
 * Registers ForemanWorkHistoryViewModel in Hilt's view model maps using two Dagger modules that
 * share one lazy class key. KeyModule stores a constant true there, and BindsModule stores the
 * injected instance, typed as ViewModel, so the class shows up in both maps under the same key.
 */
package pl.cytevex.app.dashboard.foreman;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForemanWorkHistoryViewModel_HiltModules {
  private ForemanWorkHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForemanWorkHistoryViewModel.class)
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
    @LazyClassKey(ForemanWorkHistoryViewModel.class)
    public abstract ViewModel binds(ForemanWorkHistoryViewModel viewModel);
  }
}
