/*
 * Exposes ProfilePhotoViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>; get() boxes
 * the constant true.
 */
package pl.cytevex.app.more.profile;

import dagger.internal.Factory;

public final class ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance; the factory holds no state, so a single object serves all
   * callers.
   */
  public static ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfilePhotoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
