/*
 * Registers ProfilePhotoViewModel in two Dagger map multibindings under its class key: KeyModule
 * contributes a constant true, and BindsModule contributes the injected view model typed as
 * ViewModel.
 */
package pl.cytevex.app.more.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfilePhotoViewModel_HiltModules {
  private ProfilePhotoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfilePhotoViewModel.class)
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
    @LazyClassKey(ProfilePhotoViewModel.class)
    public abstract ViewModel binds(ProfilePhotoViewModel vm);
  }
}
