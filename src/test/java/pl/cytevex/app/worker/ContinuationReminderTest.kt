/*
 * Tests the worker's continuation reminders using Robolectric's AlarmManager and
 * NotificationManager shadows. working() seeds an active session at 42 zł/h that has already run
 * for the given seconds; once the dashboard loads, alarms are expected to be scheduled. One test
 * fires the earliest alarm and uses the reminder's action to confirm continued work on the server.
 * The other cancels every alarm and sends BOOT_COMPLETED to check that the reminders are set
 * again.
 */
package pl.cytevex.app.worker

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.WorkSessionResponse
import pl.cytevex.app.stubs.WorkTimeArea

/** Past 9 hours the alarm reminds, the reminder's action confirms through the API. */
@Config(qualifiers = TALL)
class ContinuationReminderTest : AppTest() {
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private val alarmManager by lazy { app.getSystemService(AlarmManager::class.java)!! }
    private val alarms by lazy { shadowOf(alarmManager) }

    private fun working(seconds: Long) = synchronized(api.state) {
        // The session's start is placed the given number of seconds before now, matching
        // workedSeconds.
        api.state.workSessions[WORKER] = mutableListOf(
            WorkSessionResponse("s-long", "p-1", null, Instant.now().minusSeconds(seconds).toString(), status = "ACTIVE", workedSeconds = seconds, hourlyRate = 42.0),
        )
        api.state.area { WorkTimeArea() }.countedAt["s-long"] = Instant.now()
    }

    @Test
    fun continuationReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 9 h 5 s, just past the nine-hour threshold.
        working(9 * 3600L + 5)
        atWorkerDashboard()
        waitFor("Pracuję dalej")
        compose.waitUntil(10_000) { alarms.scheduledAlarms.isNotEmpty() }
        // Fires the earliest scheduled alarm, not every alarm.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtTime })
        val reminder = notification("Uwaga: licznik zatrzyma się za 10 minut")
        assertEquals("work_continuation", reminder.channelId)
        // Sending the action's PendingIntent stands in for the user tapping the button in the
        // notification.
        reminder.actions.single { it.title == "Potwierdź dalszą pracę" }.actionIntent.send()
        notification("Dalsza praca potwierdzona")
        // The confirmation is recorded in minutes: 9 × 60 = 540.
        assertEquals(listOf(9 * 60), synchronized(api.state) { api.state.openSession(WORKER)!!.confirmedContinuationThresholdMinutes })
    }

    @Test
    fun bootCompletedSetsTheRemindersAgain() {
        working(3600)
        atWorkerDashboard()
        compose.waitUntil(10_000) { alarms.scheduledAlarms.isNotEmpty() }
        // Each alarm is cancelled through its PendingIntent, so only the boot broadcast can bring
        // them back.
        alarms.scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // Three reminders (at the threshold, 5 and 8 minutes after) for each of the two thresholds.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); alarms.scheduledAlarms.size == 6 }
    }

    private fun notification(title: String): Notification {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Looks notifications up by their EXTRA_TITLE and returns the first match.
        val find = { manager.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title } }
        // Idles the main looper on each poll, so posts queued there are made before the check.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); find() != null }
        return find()!!
    }
}
