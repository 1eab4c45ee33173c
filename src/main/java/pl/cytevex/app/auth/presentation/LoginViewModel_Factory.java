/*
 * Produces LoginViewModel from an AuthRepository and a SessionRepository provided through Dagger.
 * create stores the two providers. get resolves them in order, auth first and sessions second, and
 * forwards both to newInstance. newInstance calls the constructor directly and needs no providers,
 * so a view model can also be built from plain objects.
 */
package pl.cytevex.app.auth.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.domain.AuthRepository;
import pl.cytevex.app.auth.domain.SessionRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SessionRepository> sessionsProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRepository> sessionsProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionsProvider = sessionsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both repositories are looked up fresh on each get, so two view models share a repository
    // only when its binding returns one instance.
    return newInstance(authRepositoryProvider.get(), sessionsProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRepository> sessionsProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, sessionsProvider);
  }

  public static LoginViewModel newInstance(AuthRepository authRepository,
      SessionRepository sessions) {
    return new LoginViewModel(authRepository, sessions);
  }
}
