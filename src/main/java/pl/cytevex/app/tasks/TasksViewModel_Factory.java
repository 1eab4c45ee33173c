/*
 * Supplies TasksViewModel instances to Dagger from providers of TasksRepository and Context. get()
 * resolves both per call and passes them to newInstance, which calls the constructor, so each call
 * yields a new view model; create() wraps the two providers.
 */
package pl.cytevex.app.tasks;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TasksViewModel_Factory implements Factory<TasksViewModel> {
  private final Provider<TasksRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public TasksViewModel_Factory(Provider<TasksRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TasksViewModel get() {
    // Repository first, then Context, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static TasksViewModel_Factory create(Provider<TasksRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    return new TasksViewModel_Factory(repositoryProvider, contextProvider);
  }

  public static TasksViewModel newInstance(TasksRepository repository, Context context) {
    return new TasksViewModel(repository, context);
  }
}
