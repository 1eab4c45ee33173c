/*
 * Supplies new SessionRevoker instances for Dagger. The constructor takes no arguments, so no
 * providers are needed. create returns a single shared factory object, while get still builds a
 * fresh revoker on every call.
 */
package pl.cytevex.app.auth.data;

import dagger.internal.Factory;

public final class SessionRevoker_Factory implements Factory<SessionRevoker> {
  @Override
  public SessionRevoker get() {
    return newInstance();
  }

  public static SessionRevoker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionRevoker newInstance() {
    return new SessionRevoker();
  }

  private static final class InstanceHolder {
    private static final SessionRevoker_Factory INSTANCE = new SessionRevoker_Factory();
  }
}
