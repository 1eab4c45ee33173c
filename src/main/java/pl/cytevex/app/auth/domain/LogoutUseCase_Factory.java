/*
 * Builds LogoutUseCase around a SessionRepository taken from a Dagger provider. create just wraps
 * the provider. get resolves it each time and passes the result to newInstance, which is the
 * direct constructor call.
 */
package pl.cytevex.app.auth.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<SessionRepository> sessionsProvider;

  public LogoutUseCase_Factory(Provider<SessionRepository> sessionsProvider) {
    this.sessionsProvider = sessionsProvider;
  }

  @Override
  public LogoutUseCase get() {
    // A new LogoutUseCase is returned per call, and the repository is shared only if its provider
    // returns the same instance.
    return newInstance(sessionsProvider.get());
  }

  public static LogoutUseCase_Factory create(Provider<SessionRepository> sessionsProvider) {
    return new LogoutUseCase_Factory(sessionsProvider);
  }

  public static LogoutUseCase newInstance(SessionRepository sessions) {
    return new LogoutUseCase(sessions);
  }
}
