/*
 * Produces ProfilePhotoRepository for Dagger: get() takes a PidgeyApi from apiProvider and wraps
 * it in a new repository through newInstance, while create builds the factory from that provider
 * without resolving anything.
 */
package pl.cytevex.app.more.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.network.PidgeyApi;

public final class ProfilePhotoRepository_Factory implements Factory<ProfilePhotoRepository> {
  private final Provider<PidgeyApi> apiProvider;

  public ProfilePhotoRepository_Factory(Provider<PidgeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProfilePhotoRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ProfilePhotoRepository_Factory create(Provider<PidgeyApi> apiProvider) {
    return new ProfilePhotoRepository_Factory(apiProvider);
  }

  public static ProfilePhotoRepository newInstance(PidgeyApi api) {
    return new ProfilePhotoRepository(api);
  }
}
