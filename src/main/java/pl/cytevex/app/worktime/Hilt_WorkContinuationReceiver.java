/*
 * Fills WorkContinuationReceiver's injected members at most once per receiver object, on its first
 * onReceive, using the component reached through the given context.
 */
package pl.cytevex.app.worktime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of WorkContinuationReceiver: the first onReceive injects the receiver from the singleton
 * component.
 */
public abstract class Hilt_WorkContinuationReceiver extends BroadcastReceiver {
  /**
   * The flag is volatile and checked both outside and inside the lock, so only the first call
   * injects and later calls skip the lock.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((WorkContinuationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWorkContinuationReceiver(UnsafeCasts.<WorkContinuationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  /**
   * Subclasses must call super.onReceive before using any injected member, because injection
   * happens here.
   */
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
