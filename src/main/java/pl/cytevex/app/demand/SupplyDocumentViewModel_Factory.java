/*
 * Builds SupplyDocumentViewModel instances for the injection graph. get() pulls one value from
 * each of three providers and passes them to newInstance in the order API, saved state, context.
 * newInstance then calls the view model constructor directly.
 */
package pl.cytevex.app.demand;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class SupplyDocumentViewModel_Factory implements Factory<SupplyDocumentViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<SavedStateHandle> savedProvider;

  private final Provider<Context> contextProvider;

  public SupplyDocumentViewModel_Factory(Provider<PidgeyApi> apiProvider,
      Provider<SavedStateHandle> savedProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.savedProvider = savedProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SupplyDocumentViewModel get() {
    // Every call asks each provider again and returns a new view model. Whether the three
    // dependencies are shared between view models depends on how those providers are scoped.
    return newInstance(apiProvider.get(), savedProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static SupplyDocumentViewModel_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<SavedStateHandle> savedProvider, Provider<Context> contextProvider) {
    return new SupplyDocumentViewModel_Factory(apiProvider, savedProvider, contextProvider);
  }

  public static SupplyDocumentViewModel newInstance(PidgeyApi api, SavedStateHandle saved,
      Context context) {
    return new SupplyDocumentViewModel(api, saved, context);
  }
}
