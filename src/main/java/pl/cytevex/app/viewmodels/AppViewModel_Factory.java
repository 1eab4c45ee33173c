/*
 * Supplies AppViewModel instances to Dagger from three stored providers: a HistoryDao, a
 * LogoutUseCase and a PidgeyRepository. create() wraps the providers, get() resolves all three on
 * every call and passes them to newInstance, and newInstance calls the constructor with values
 * already in hand, so each get() returns a new AppViewModel.
 */
package pl.cytevex.app.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.domain.LogoutUseCase;
import pl.cytevex.app.data.HistoryDao;
import pl.cytevex.app.data.repositories.PidgeyRepository;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<PidgeyRepository> repositoryProvider;

  public AppViewModel_Factory(Provider<HistoryDao> historyDaoProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<PidgeyRepository> repositoryProvider) {
    this.historyDaoProvider = historyDaoProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppViewModel get() {
    // The order here only has to match the constructor: DAO, logout use case, then repository.
    return newInstance(historyDaoProvider.get(), logoutUseCaseProvider.get(), repositoryProvider.get());
  }

  public static AppViewModel_Factory create(Provider<HistoryDao> historyDaoProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<PidgeyRepository> repositoryProvider) {
    return new AppViewModel_Factory(historyDaoProvider, logoutUseCaseProvider, repositoryProvider);
  }

  public static AppViewModel newInstance(HistoryDao historyDao, LogoutUseCase logoutUseCase,
      PidgeyRepository repository) {
    return new AppViewModel(historyDao, logoutUseCase, repository);
  }
}
