/*
 * Creates RestoreSessionUseCase from a SessionRepository and an AuthRepository supplied by Dagger
 * providers. create captures both providers without resolving them. get resolves the sessions
 * provider first and the auth provider second, then passes both to newInstance, which calls the
 * constructor in that same argument order.
 */
package pl.cytevex.app.auth.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreSessionUseCase_Factory implements Factory<RestoreSessionUseCase> {
  private final Provider<SessionRepository> sessionsProvider;

  private final Provider<AuthRepository> authProvider;

  public RestoreSessionUseCase_Factory(Provider<SessionRepository> sessionsProvider,
      Provider<AuthRepository> authProvider) {
    this.sessionsProvider = sessionsProvider;
    this.authProvider = authProvider;
  }

  @Override
  public RestoreSessionUseCase get() {
    // Each call yields a new use case, and the repositories are shared between use cases only when
    // their providers hand back the same objects.
    return newInstance(sessionsProvider.get(), authProvider.get());
  }

  public static RestoreSessionUseCase_Factory create(
      Provider<SessionRepository> sessionsProvider, Provider<AuthRepository> authProvider) {
    return new RestoreSessionUseCase_Factory(sessionsProvider, authProvider);
  }

  public static RestoreSessionUseCase newInstance(SessionRepository sessions,
      AuthRepository auth) {
    return new RestoreSessionUseCase(sessions, auth);
  }
}
