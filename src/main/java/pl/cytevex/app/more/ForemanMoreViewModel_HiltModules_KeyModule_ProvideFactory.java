/*
 * Wraps KeyModule.provide() as a Factory<Boolean>; get() boxes its constant true, and create()
 * returns one shared instance.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

public final class ForemanMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForemanMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForemanMoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, thread-safely, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final ForemanMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForemanMoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
