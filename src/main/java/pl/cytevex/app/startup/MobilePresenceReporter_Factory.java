/*
 * Supplies MobilePresenceReporter instances to Dagger from three providers, a Context, a
 * SessionRepository and a PidgeyApi, stored at construction. get() resolves each provider and
 * passes the values to newInstance, which calls the reporter's constructor; create() is the static
 * entry that wraps the providers.
 */
package pl.cytevex.app.startup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.cytevex.app.auth.domain.SessionRepository;
import pl.cytevex.app.network.PidgeyApi;

public final class MobilePresenceReporter_Factory implements Factory<MobilePresenceReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionRepository> sessionsProvider;

  private final Provider<PidgeyApi> apiProvider;

  public MobilePresenceReporter_Factory(Provider<Context> contextProvider,
      Provider<SessionRepository> sessionsProvider, Provider<PidgeyApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.sessionsProvider = sessionsProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MobilePresenceReporter get() {
    // Providers are resolved on each call in constructor order, so a new reporter is built per
    // get() even if the dependencies themselves are shared.
    return newInstance(contextProvider.get(), sessionsProvider.get(), apiProvider.get());
  }

  public static MobilePresenceReporter_Factory create(Provider<Context> contextProvider,
      Provider<SessionRepository> sessionsProvider, Provider<PidgeyApi> apiProvider) {
    return new MobilePresenceReporter_Factory(contextProvider, sessionsProvider, apiProvider);
  }

  public static MobilePresenceReporter newInstance(Context context, SessionRepository sessions,
      PidgeyApi api) {
    return new MobilePresenceReporter(context, sessions, api);
  }
}
