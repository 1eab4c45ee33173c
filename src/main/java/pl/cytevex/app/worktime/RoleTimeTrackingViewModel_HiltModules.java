/*
 * Registers RoleTimeTrackingViewModel in Hilt's ViewModel maps under one class key. KeyModule puts
 * a true flag under that key, and BindsModule maps the same key to the ViewModel so it can be
 * looked up as a plain ViewModel.
 */
package pl.cytevex.app.worktime;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoleTimeTrackingViewModel_HiltModules {
  private RoleTimeTrackingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoleTimeTrackingViewModel.class)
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
    @LazyClassKey(RoleTimeTrackingViewModel.class)
    public abstract ViewModel binds(RoleTimeTrackingViewModel vm);
  }
}
