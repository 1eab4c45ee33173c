/*
 * Registers ChatViewModel with Dagger by binding it into a ViewModel map and adding a true flag to
 * a Boolean map, both under a LazyClassKey of ChatViewModel. Because binds is abstract, Dagger
 * takes the instance from however ChatViewModel itself is bound.
 */
package pl.cytevex.app.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatViewModel.class)
    public abstract ViewModel binds(ChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatViewModel.class)
    public static boolean provide() {
      // The value is a constant marker, and its presence under the key is what it records.
      return true;
    }
  }
}
