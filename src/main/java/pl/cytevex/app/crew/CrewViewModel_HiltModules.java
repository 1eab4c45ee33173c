/*
 * Adds CrewViewModel to Dagger's ViewModel map through an abstract binds method, and adds a true
 * entry for the same class key to a Boolean map through KeyModule. Private constructors keep the
 * outer class and both modules from being instantiated.
 */
package pl.cytevex.app.crew;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CrewViewModel_HiltModules {
  private CrewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CrewViewModel.class)
    public abstract ViewModel binds(CrewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CrewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
