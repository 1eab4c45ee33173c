/*
 * Keeps alarms that broadcast to WorkContinuationReceiver in step with a work session's state.
 * sync cancels every alarm unless the session is ACTIVE. Otherwise it cancels each threshold that
 * is already confirmed and schedules three staged reminders for every other threshold, timing them
 * from the worked seconds passed in, counted from now. Each alarm's PendingIntent is keyed by
 * threshold and stage, so scheduling again replaces an alarm and cancelling finds the same one.
 */
package pl.cytevex.app.worktime

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkContinuationAlarmScheduler @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    fun sync(
        sessionId: String?,
        status: String?,
        workedSeconds: Long,
        confirmedThresholds: List<Int>,
    ) {
        // A null session or any status other than ACTIVE clears every reminder.
        if (sessionId == null || status != "ACTIVE") {
            cancelAll()
            return
        }
        thresholds.forEach { threshold ->
            if (threshold in confirmedThresholds) {
                cancelThreshold(threshold)
            } else {
                // Reminders at the threshold, then 5 and 8 minutes after it.
                listOf(0L, 300L, 480L).forEachIndexed { stage, delay ->
                    val thresholdSeconds = threshold * 60L + delay
                    // The delay counts from now. For example, threshold 540 at stage 1 gives 32400
                    // + 300 = 32700 s, and with 32000 s worked the delay is 700 s. Times already
                    // passed become 1 s, so they fire almost at once.
                    schedule(sessionId, threshold, stage, (thresholdSeconds - workedSeconds).coerceAtLeast(1L))
                }
            }
        }
    }

    fun cancelAll() {
        thresholds.forEach(::cancelThreshold)
    }

    private fun cancelThreshold(thresholdMinutes: Int) {
        repeat(3) { stage ->
            val cancelIntent = Intent(context, WorkContinuationReceiver::class.java).apply {
                action = ACTION_REMIND
            }
            // Extras play no part in PendingIntent matching, so an intent carrying only the action
            // finds the scheduled alarm, and FLAG_NO_CREATE returns null when none exists.
            val intent = pending(thresholdMinutes, stage, cancelIntent, PendingIntent.FLAG_NO_CREATE)
            if (intent != null) alarmManager().cancel(intent)
        }
    }

    private fun schedule(sessionId: String, thresholdMinutes: Int, stage: Int, delaySeconds: Long) {
        val intent = Intent(context, WorkContinuationReceiver::class.java).apply {
            action = ACTION_REMIND
            putExtra(EXTRA_SESSION_ID, sessionId)
            putExtra(EXTRA_THRESHOLD, thresholdMinutes)
            putExtra(EXTRA_STAGE, stage)
        }
        // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent.
        val pending = pending(thresholdMinutes, stage, intent, PendingIntent.FLAG_UPDATE_CURRENT) ?: return
        val triggerAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(delaySeconds)
        val manager = alarmManager()
        // On Android 12 and later without exact-alarm permission, this falls back to an inexact
        // alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pending)
        } else {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pending)
        }
    }

    // Request code is unique per threshold and reminder stage.
    private fun pending(threshold: Int, stage: Int, intent: Intent, extraFlags: Int): PendingIntent? {
        // Thresholds 540 and 720 give codes 5400–5402 and 7200–7202, which never overlap.
        return PendingIntent.getBroadcast(
            context,
            threshold * 10 + stage,
            intent,
            PendingIntent.FLAG_IMMUTABLE or extraFlags,
        )
    }

    private fun alarmManager(): AlarmManager = context.getSystemService(AlarmManager::class.java)!!

    companion object {
        const val ACTION_REMIND = "pl.cytevex.app.WORK_CONTINUATION_REMIND"
        const val ACTION_CONFIRM = "pl.cytevex.app.WORK_CONTINUATION_CONFIRM"
        const val EXTRA_SESSION_ID = "session_id"
        const val EXTRA_THRESHOLD = "threshold_minutes"
        const val EXTRA_STAGE = "stage"
        /**
         * Values are minutes of work, 540 and 720.
         */
        val thresholds = listOf(9 * 60, 12 * 60)
    }
}
