/*
 * Produces ProjectFilesViewModel objects for Dagger from two providers: get resolves a PidgeyApi
 * and a Context on every call and hands them to newInstance, which builds a new view model each
 * time.
 */
package pl.cytevex.app.projects;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectFilesViewModel_Factory implements Factory<ProjectFilesViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<Context> contextProvider;

  public ProjectFilesViewModel_Factory(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProjectFilesViewModel get() {
    // The API provider is called before the context provider, matching the constructor's parameter
    // order.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; neither is called until get.
   */
  public static ProjectFilesViewModel_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    return new ProjectFilesViewModel_Factory(apiProvider, contextProvider);
  }

  public static ProjectFilesViewModel newInstance(PidgeyApi api, Context context) {
    return new ProjectFilesViewModel(api, context);
  }
}
