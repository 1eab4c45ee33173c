/*
 * Declares the Hilt hook that injects dependencies into a WorkContinuationReceiver.
 */
package pl.cytevex.app.worktime;

public interface WorkContinuationReceiver_GeneratedInjector {
  void injectWorkContinuationReceiver(WorkContinuationReceiver broadcastReceiver);
}
