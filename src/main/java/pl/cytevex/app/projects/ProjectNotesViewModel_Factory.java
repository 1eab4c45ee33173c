/*
 * Produces ProjectNotesViewModel objects for Dagger: get pulls a PidgeyApi and a SavedStateHandle
 * from their providers and hands both to newInstance, so each get yields a new view model.
 */
package pl.cytevex.app.projects;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProjectNotesViewModel_Factory implements Factory<ProjectNotesViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  public ProjectNotesViewModel_Factory(Provider<PidgeyApi> apiProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.apiProvider = apiProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public ProjectNotesViewModel get() {
    // Neither provider result is cached here; both are requested again on every call.
    return newInstance(apiProvider.get(), savedStateProvider.get());
  }

  public static ProjectNotesViewModel_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new ProjectNotesViewModel_Factory(apiProvider, savedStateProvider);
  }

  /**
   * Direct constructor path for callers that already hold both arguments.
   */
  public static ProjectNotesViewModel newInstance(PidgeyApi api, SavedStateHandle savedState) {
    return new ProjectNotesViewModel(api, savedState);
  }
}
