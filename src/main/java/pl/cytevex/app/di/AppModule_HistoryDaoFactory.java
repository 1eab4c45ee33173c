/*
 * Exposes AppModule's historyDao binding as a Factory. get() takes the PidgeyDatabase from its
 * provider and passes it to the static historyDao, which asks the AppModule singleton for the DAO.
 */
package pl.cytevex.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.cytevex.app.data.HistoryDao;
import pl.cytevex.app.data.PidgeyDatabase;

public final class AppModule_HistoryDaoFactory implements Factory<HistoryDao> {
  private final Provider<PidgeyDatabase> dbProvider;

  public AppModule_HistoryDaoFactory(Provider<PidgeyDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HistoryDao get() {
    return historyDao(dbProvider.get());
  }

  public static AppModule_HistoryDaoFactory create(Provider<PidgeyDatabase> dbProvider) {
    return new AppModule_HistoryDaoFactory(dbProvider);
  }

  public static HistoryDao historyDao(PidgeyDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null. A missing
    // DAO therefore fails at this point instead of reaching the code that uses it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.historyDao(db));
  }
}
