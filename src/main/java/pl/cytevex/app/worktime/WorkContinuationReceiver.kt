/*
 * Handles work-continuation broadcasts. A confirm action from a notification button confirms the
 * session and reschedules alarms, boot completion rebuilds alarms from server state, and every
 * other action is treated as a reminder alarm. Each broadcast runs on an IO coroutine inside
 * tryWorkContinuationNetwork, and a false result is only logged. Reminders re-read the active
 * session from the API and post a notification only if the alarm still applies.
 */
package pl.cytevex.app.worktime

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.cytevex.app.MainActivity
import pl.cytevex.app.R
import pl.cytevex.app.network.PidgeyApi

@AndroidEntryPoint(BroadcastReceiver::class)
class WorkContinuationReceiver : Hilt_WorkContinuationReceiver() {
    @Inject lateinit var api: PidgeyApi
    @Inject lateinit var scheduler: WorkContinuationAlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        // Injects the receiver's fields before anything below reads them.
        super.onReceive(context, intent)
        // goAsync lets the coroutine outlive onReceive. The finally block must call finish on
        // every path, or the broadcast stays pending until the system times it out.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val succeeded = tryWorkContinuationNetwork {
                // Any action other than confirm or boot falls to remind, which returns early if
                // the intent has no session id.
                when (intent.action) {
                    WorkContinuationAlarmScheduler.ACTION_CONFIRM -> confirm(context, intent)
                    Intent.ACTION_BOOT_COMPLETED -> syncFromServer()
                    else -> remind(context, intent)
                }
                }
                if (!succeeded) {
                    Log.w("WorkContinuation", "Network operation failed; confirmation state may be unknown.")
                }
            } finally {
                pending.finish()
            }
        }
    }

    private suspend fun syncFromServer() {
        // A failed or empty response gives a null body, so sync is passed a null id and status, 0
        // worked seconds and an empty threshold list.
        val context = api.workTimeContext().body()
        val session = context?.activeSession
        scheduler.sync(session?.id, session?.status, session?.continuationWorkedSeconds ?: 0L, session?.confirmedContinuationThresholdMinutes ?: emptyList())
    }

    private suspend fun remind(context: Context, intent: Intent) {
        val sessionId = intent.getStringExtra(WorkContinuationAlarmScheduler.EXTRA_SESSION_ID) ?: return
        val threshold = intent.getIntExtra(WorkContinuationAlarmScheduler.EXTRA_THRESHOLD, 0)
        val stage = intent.getIntExtra(WorkContinuationAlarmScheduler.EXTRA_STAGE, 0)
        val session = api.workTimeContext().body()?.activeSession
        // Drops stale alarms when there is no session, a different session, a non-ACTIVE status,
        // or a threshold that is already confirmed.
        if (session == null || session.id != sessionId || session.status != "ACTIVE" || threshold in session.confirmedContinuationThresholdMinutes) return
        // Example: threshold 600 and stage 1 give 36000 + 300, so the reminder shows once
        // continuationWorkedSeconds reaches 36210.
        val thresholdSeconds = threshold * 60L
        // Seconds past the threshold at which each reminder stage is due
        val stageOffset = listOf(0L, 300L, 480L)[stage]
        // Skip the reminder unless the session is within 90 s of the stage's due time
        if (session.continuationWorkedSeconds + 90 < thresholdSeconds + stageOffset) return
        // Reached only for a still-valid alarm within the 90 s margin. A stage outside 0–2 throws
        // earlier when the offset list is indexed.
        show(context, sessionId, threshold, stage)
    }

    private suspend fun confirm(context: Context, intent: Intent) {
        val sessionId = intent.getStringExtra(WorkContinuationAlarmScheduler.EXTRA_SESSION_ID) ?: return
        val response = api.confirmContinuation(sessionId)
        // A failed confirmation skips both the resync and the confirmation notification.
        if (!response.isSuccessful) return
        val session = api.workTimeContext().body()?.activeSession
        // The session is fetched after confirming, so sync sees the threshold list that includes
        // the new confirmation.
        scheduler.sync(session?.id, session?.status, session?.continuationWorkedSeconds ?: 0L, session?.confirmedContinuationThresholdMinutes ?: emptyList())
        channel(context)
        NotificationManagerCompat.from(context).notify(CONFIRM_NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Dalsza praca potwierdzona").setContentText("Licznik pozostaje aktywny.").setAutoCancel(true).build())
    }

    private fun show(context: Context, sessionId: String, threshold: Int, stage: Int) {
        // On Android 13 and later, without notification permission, nothing is posted and the
        // channel is not created.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        channel(context)
        // These minutes match the stage offsets of 0, 300 and 480 s, placing the pause 600 s past
        // the threshold. At stage 1, 600 − 300 s leaves 5 min.
        val remaining = when (stage) {
            0 -> 10
            1 -> 5
            else -> 2
        }
        val confirm = Intent(context, WorkContinuationReceiver::class.java).apply {
            action = WorkContinuationAlarmScheduler.ACTION_CONFIRM
            putExtra(WorkContinuationAlarmScheduler.EXTRA_SESSION_ID, sessionId)
            putExtra(WorkContinuationAlarmScheduler.EXTRA_THRESHOLD, threshold)
        }
        // The request code varies only by threshold, so with FLAG_UPDATE_CURRENT each stage of one
        // threshold updates the same confirm PendingIntent, while different thresholds stay
        // separate.
        val confirmPending = PendingIntent.getBroadcast(context, 50_000 + threshold, confirm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val open = PendingIntent.getActivity(context, threshold, Intent(context, MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The id is threshold * 10 + stage, so threshold 600 at stage 2 gives 6002. Each stage
        // posts its own notification, and the text shows 600 / 60 = 10 hours.
        NotificationManagerCompat.from(context).notify(threshold * 10 + stage, NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentTitle(if (stage == 0) "Uwaga: licznik zatrzyma się za 10 minut" else "Pozostało $remaining min do wstrzymania czasu")
            .setContentText("Po ${threshold / 60} godzinach potwierdź dalszą pracę.")
            .setContentIntent(open)
            .setAutoCancel(true)
            .addAction(0, "Potwierdź dalszą pracę", confirmPending)
            .build())
    }

    private fun channel(context: Context) {
        // Creating a channel with an existing id does not change its user-visible settings, so
        // calling this before every notification is harmless.
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Kontrola czasu pracy", NotificationManager.IMPORTANCE_HIGH).apply { description = "Ostrzeżenia przed automatycznym wstrzymaniem czasu pracy" })
    }

    companion object {
        private const val CHANNEL_ID = "work_continuation"
        /**
         * A fixed id means each new confirmation notice replaces the previous one.
         */
        private const val CONFIRM_NOTIFICATION_ID = 91_001
    }
}
