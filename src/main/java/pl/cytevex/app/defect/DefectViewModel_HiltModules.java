package pl.cytevex.app.defect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DefectViewModel_HiltModules {
  private DefectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds DefectViewModel to the ViewModel map. The key is the class name, so the class loads
     * only when it is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DefectViewModel.class)
    public abstract ViewModel binds(DefectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the presence of this key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DefectViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
