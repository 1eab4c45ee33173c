/*
 * Constructs PreferencesSessionRepository from a Context and a SessionRevoker fetched from Dagger
 * providers. create only stores the providers. get resolves both on each call and hands them to
 * newInstance, which calls the constructor directly. Whether repositories share a revoker depends
 * on how that provider is scoped, which this factory does not decide.
 */
package pl.cytevex.app.auth.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesSessionRepository_Factory implements Factory<PreferencesSessionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionRevoker> revokerProvider;

  public PreferencesSessionRepository_Factory(Provider<Context> contextProvider,
      Provider<SessionRevoker> revokerProvider) {
    this.contextProvider = contextProvider;
    this.revokerProvider = revokerProvider;
  }

  @Override
  public PreferencesSessionRepository get() {
    // The Context is fetched before the revoker, and a new repository is built on every call.
    return newInstance(contextProvider.get(), revokerProvider.get());
  }

  public static PreferencesSessionRepository_Factory create(Provider<Context> contextProvider,
      Provider<SessionRevoker> revokerProvider) {
    return new PreferencesSessionRepository_Factory(contextProvider, revokerProvider);
  }

  public static PreferencesSessionRepository newInstance(Context context, SessionRevoker revoker) {
    return new PreferencesSessionRepository(context, revoker);
  }
}
