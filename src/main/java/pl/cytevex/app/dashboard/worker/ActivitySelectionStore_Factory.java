/*
 * Produces ActivitySelectionStore objects from a Context: get() takes a Context from the stored
 * provider and passes it to newInstance, which constructs a new store. Each get() call therefore
 * returns a distinct store object.
 */
package pl.cytevex.app.dashboard.worker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivitySelectionStore_Factory implements Factory<ActivitySelectionStore> {
  /**
   * The Context is fetched per get() call rather than once at construction, so each new store
   * receives whatever the provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public ActivitySelectionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivitySelectionStore get() {
    return newInstance(contextProvider.get());
  }

  public static ActivitySelectionStore_Factory create(Provider<Context> contextProvider) {
    return new ActivitySelectionStore_Factory(contextProvider);
  }

  public static ActivitySelectionStore newInstance(Context context) {
    return new ActivitySelectionStore(context);
  }
}
