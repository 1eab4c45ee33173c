/*
 * Enters LoginViewModel into Dagger's class-keyed ViewModel map through BindsModule and puts a
 * matching true marker into a Boolean map through KeyModule. LazyClassKey keys each entry by class
 * name, so the class does not have to be loaded to build the map.
 */
package pl.cytevex.app.auth.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      // Only the key matters here, and the value is always true.
      return true;
    }
  }
}
