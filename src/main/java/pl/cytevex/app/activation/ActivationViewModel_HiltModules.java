/*
 * Registers ActivationViewModel in two Dagger maps keyed by its class through LazyClassKey.
 * BindsModule exposes the instance as a ViewModel, and KeyModule records a true entry under the
 * same key.
 */
package pl.cytevex.app.activation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivationViewModel_HiltModules {
  private ActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public abstract ViewModel binds(ActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public static boolean provide() {
      // The value is only a presence marker, and the map key carries the information.
      return true;
    }
  }
}
