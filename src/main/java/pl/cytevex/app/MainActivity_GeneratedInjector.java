/*
 * Declares the method through which the activity component, which extends this interface, fills a
 * MainActivity's injected fields.
 */
package pl.cytevex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
