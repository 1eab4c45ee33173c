/*
 * Wraps CrewViewModel_HiltModules.KeyModule.provide as a Boolean Factory, and get boxes its
 * always-true result. create returns one shared factory that InstanceHolder builds on first
 * access.
 */
package pl.cytevex.app.crew;

import dagger.internal.Factory;

public final class CrewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CrewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CrewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this instance during the holder's class initialization, which runs only once.
     */
    private static final CrewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
