/*
 * Builds ProfilePhotoViewModel for Dagger from two providers, an Android Context and a
 * ProfilePhotoRepository; get() resolves both and passes them to newInstance, which constructs a
 * new view model each time.
 */
package pl.cytevex.app.more.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePhotoViewModel_Factory implements Factory<ProfilePhotoViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfilePhotoRepository> repositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public ProfilePhotoViewModel_Factory(Provider<Context> contextProvider,
      Provider<ProfilePhotoRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfilePhotoViewModel get() {
    // The context is resolved before the repository, and the arguments keep the constructor's
    // order: context, then repository.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ProfilePhotoViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ProfilePhotoRepository> repositoryProvider) {
    return new ProfilePhotoViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static ProfilePhotoViewModel newInstance(Context context,
      ProfilePhotoRepository repository) {
    return new ProfilePhotoViewModel(context, repository);
  }
}
