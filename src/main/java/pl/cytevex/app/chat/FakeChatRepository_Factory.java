/*
 * Makes FakeChatRepository instances from a Context obtained through a Dagger provider. create
 * only wraps the provider, so no Context is requested before the first get. Each get resolves the
 * Context and passes it to newInstance, which invokes the constructor.
 */
package pl.cytevex.app.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FakeChatRepository_Factory implements Factory<FakeChatRepository> {
  private final Provider<Context> contextProvider;

  public FakeChatRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FakeChatRepository get() {
    // Each call builds a new repository, and this factory keeps no instance of its own.
    return newInstance(contextProvider.get());
  }

  public static FakeChatRepository_Factory create(Provider<Context> contextProvider) {
    return new FakeChatRepository_Factory(contextProvider);
  }

  public static FakeChatRepository newInstance(Context context) {
    return new FakeChatRepository(context);
  }
}
