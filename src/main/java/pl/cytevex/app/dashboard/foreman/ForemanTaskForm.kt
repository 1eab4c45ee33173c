package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.tasks.TaskQuantityInput

/**
 * Holds raw form input as strings, so numbers and dates stay editable until parsed; defaults give
 * a blank form with priority NORMAL, status ASSIGNED, guarantee 10, one required photo.
 */
data class ForemanTaskForm(
    val id: String? = null,
    val projectId: String = "",
    val name: String = "",
    val description: String = "",
    val instruction: String = "",
    val location: String = "",
    val importantInformation: String = "",
    val priority: String = "NORMAL",
    val status: String = "ASSIGNED",
    val plannedStartDate: String = "",
    val dueDate: String = "",
    val plannedMinutes: String = "",
    val netValuePln: String = "",
    val guaranteePercent: String = "10",
    val rewardAmount: String = "",
    val employeeId: String = "",
    val completionCriteria: String = "",
    val progressPercent: Int = 0,
    val quantityItems: List<TaskQuantityInput> = emptyList(),
    val expectedVersion: Long? = null,
    val requiredPhotoCount: Int = 1,
    // Set by the single-field editors (TaskEditor*, Copy*); not sent with the task.
    val linkedOrderId: String = "",
    val caseShortId: String = "",
    val pickupAddress: String = "",
    val notes: String = "",
    val recurrenceRule: String = "",
    val workingHoursText: String = "",
    val restDaysText: String = "",
    val representativeName: String = "",
    val representativePhone: String = "",
    val reporterName: String = "",
    val reporterPhone: String = "",
)
