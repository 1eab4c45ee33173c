/*
 * Supplies StartupViewModel instances to Dagger from three stored providers: a
 * RestoreSessionUseCase, a SessionRepository and a MobilePresenceReporter, the last being the type
 * that MobilePresenceReporter_Factory builds. create() wraps the providers, get() resolves them
 * per call, and newInstance runs the constructor with ready values.
 */
package pl.cytevex.app.startup;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.domain.RestoreSessionUseCase;
import pl.cytevex.app.auth.domain.SessionRepository;

public final class StartupViewModel_Factory implements Factory<StartupViewModel> {
  private final Provider<RestoreSessionUseCase> restoreSessionProvider;

  private final Provider<SessionRepository> sessionsProvider;

  private final Provider<MobilePresenceReporter> presenceProvider;

  public StartupViewModel_Factory(Provider<RestoreSessionUseCase> restoreSessionProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<MobilePresenceReporter> presenceProvider) {
    this.restoreSessionProvider = restoreSessionProvider;
    this.sessionsProvider = sessionsProvider;
    this.presenceProvider = presenceProvider;
  }

  @Override
  public StartupViewModel get() {
    // All three providers are resolved on every call, in constructor order, so each get() returns
    // a new StartupViewModel.
    return newInstance(restoreSessionProvider.get(), sessionsProvider.get(), presenceProvider.get());
  }

  public static StartupViewModel_Factory create(
      Provider<RestoreSessionUseCase> restoreSessionProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<MobilePresenceReporter> presenceProvider) {
    return new StartupViewModel_Factory(restoreSessionProvider, sessionsProvider, presenceProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers holding the values can build the view model
   * without providers.
   */
  public static StartupViewModel newInstance(RestoreSessionUseCase restoreSession,
      SessionRepository sessions, MobilePresenceReporter presence) {
    return new StartupViewModel(restoreSession, sessions, presence);
  }
}
