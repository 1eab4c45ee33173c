/*
 * Injects a MobilePresenceReporter into a PidgeyApplication's presenceReporter field, taking one
 * instance from the provider on each injectMembers call.
 */
package pl.cytevex.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.cytevex.app.startup.MobilePresenceReporter;

public final class PidgeyApplication_MembersInjector implements MembersInjector<PidgeyApplication> {
  /**
   * Held as a Provider so the reporter is resolved only when injection runs, not when this
   * injector is created.
   */
  private final Provider<MobilePresenceReporter> presenceReporterProvider;

  public PidgeyApplication_MembersInjector(
      Provider<MobilePresenceReporter> presenceReporterProvider) {
    this.presenceReporterProvider = presenceReporterProvider;
  }

  public static MembersInjector<PidgeyApplication> create(
      Provider<MobilePresenceReporter> presenceReporterProvider) {
    return new PidgeyApplication_MembersInjector(presenceReporterProvider);
  }

  @Override
  public void injectMembers(PidgeyApplication instance) {
    injectPresenceReporter(instance, presenceReporterProvider.get());
  }

  /**
   * Static so a component can assign the field directly; it writes whatever it is given, null
   * included, with no check.
   */
  public static void injectPresenceReporter(PidgeyApplication instance,
      MobilePresenceReporter presenceReporter) {
    instance.presenceReporter = presenceReporter;
  }
}
