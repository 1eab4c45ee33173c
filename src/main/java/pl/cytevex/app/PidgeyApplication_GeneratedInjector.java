/*
 * Declares the injection method that the singleton component inherits, which lets it fill
 * PidgeyApplication's injected fields.
 */
package pl.cytevex.app;

public interface PidgeyApplication_GeneratedInjector {
  void injectPidgeyApplication(PidgeyApplication pidgeyApplication);
}
