/*
 * Turns task data into Polish display text: deadline warnings, money labels and assignee names.
 * taskAmountLabel chooses the reward or the net value by role, then passes it to taskMoney, which
 * returns a fixed message for missing, invalid or unknown-currency input.
 */
package pl.cytevex.app.tasks

import java.text.NumberFormat
import java.time.LocalDate
import java.util.Currency
import java.util.Locale
import pl.cytevex.app.network.ApiTask

fun taskDeadlineNear(status: String, dueDate: String?, today: LocalDate = LocalDate.now()): Boolean {
    // Closed statuses never warn, and the match ignores case.
    if (status.uppercase() in setOf("COMPLETED", "DONE", "CANCELLED", "REJECTED", "ARCHIVED")) return false
    // A missing date or one that is not ISO gives no warning.
    val due = dueDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return false
    // Warns when the due date is within three days or already past: with today on the 10th, the
    // 13th is near and the 14th is not.
    return !due.isAfter(today.plusDays(3))
}

fun taskUsesWorkerFunds(role: String): Boolean = role in setOf("WORKER", "FOREMAN")

fun taskAmountLabel(task: ApiTask, role: String): String {
    val workerFunds = taskUsesWorkerFunds(role)
    val amount = if (workerFunds) task.rewardAmount
    else task.netValuePln.takeIf { task.financialVisible }
    val currency = if (workerFunds) task.rewardCurrency else "PLN"
    return taskMoney(amount, currency)
}

fun taskMoney(value: Double?, currency: String): String {
    if (value == null) return "Brak danych"
    // NaN, infinite or negative amounts get the data-error text.
    if (!value.isFinite() || value < 0 ) return "Błąd danych"
    val format = runCatching { Currency.getInstance(currency) }.getOrNull() ?: return "Błąd waluty"
    return NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).apply { this.currency = format }.format(value)
}

fun taskAssigneesLabel(task: ApiTask, names: Map<String, String>): String {
    // Puts the responsible employee first, then the assignees, with duplicates removed.
    val ids = (listOfNotNull(task.responsibleEmployeeId) + task.assigneeIds).distinct()
    if (ids.isEmpty()) return "Bez przypisania"
    // Names stored on the task win over the passed map, and blank names fall through to the next
    // choice.
    return ids.joinToString { id -> task.assigneeNames[id]?.takeIf(String::isNotBlank) ?: names[id]?.takeIf(String::isNotBlank) ?: "Dane pracownika niedostępne" }
}
