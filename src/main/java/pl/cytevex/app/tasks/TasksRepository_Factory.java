/*
 * Builds TasksRepository instances for Dagger from a PidgeyApi provider: get() resolves the
 * provider on each call and passes the api to newInstance, so every get() constructs a new
 * repository.
 */
package pl.cytevex.app.tasks;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class TasksRepository_Factory implements Factory<TasksRepository> {
  private final Provider<PidgeyApi> apiProvider;

  public TasksRepository_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TasksRepository get() {
    return newInstance(apiProvider.get());
  }

  public static TasksRepository_Factory create(Provider<PidgeyApi> apiProvider) {
    return new TasksRepository_Factory(apiProvider);
  }

  public static TasksRepository newInstance(PidgeyApi api) {
    return new TasksRepository(api);
  }
}
