/*
 * Builds ActivationViewModel instances for Dagger from a PidgeyApi and a Context held behind
 * providers. create only stores the two providers. get resolves both on every call and passes them
 * to newInstance, which calls the constructor directly.
 */
package pl.cytevex.app.activation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ActivationViewModel_Factory implements Factory<ActivationViewModel> {
  private final Provider<PidgeyApi> apiProvider;

  private final Provider<Context> contextProvider;

  public ActivationViewModel_Factory(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivationViewModel get() {
    // Each get yields a new view model, so two instances share an api or context only if those
    // providers return the same object.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static ActivationViewModel_Factory create(Provider<PidgeyApi> apiProvider,
      Provider<Context> contextProvider) {
    return new ActivationViewModel_Factory(apiProvider, contextProvider);
  }

  public static ActivationViewModel newInstance(PidgeyApi api, Context context) {
    return new ActivationViewModel(api, context);
  }
}
