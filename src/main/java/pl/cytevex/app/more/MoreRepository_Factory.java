/*
 * Supplies MoreRepository to Dagger: get() pulls a PidgeyApi from apiProvider and constructs a new
 * repository around it, while create and newInstance let other wiring build the factory or the
 * repository directly.
 */
package pl.cytevex.app.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class MoreRepository_Factory implements Factory<MoreRepository> {
  private final Provider<PidgeyApi> apiProvider;

  public MoreRepository_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MoreRepository get() {
    return newInstance(apiProvider.get());
  }

  public static MoreRepository_Factory create(Provider<PidgeyApi> apiProvider) {
    return new MoreRepository_Factory(apiProvider);
  }

  public static MoreRepository newInstance(PidgeyApi api) {
    return new MoreRepository(api);
  }
}
