/*
 * Opens the platform date picker for the needed-by date and writes the chosen day back into the
 * draft as an ISO string.
 */
package pl.cytevex.app.demand

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.compose.foundation.layout.RowScope
import java.time.LocalDate
import kotlin.jvm.internal.Lambda

internal class OpenNeededByDatePicker(
    private val row: RowScope,
    private val context: Context,
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        // LocalDate.parse expects ISO yyyy-MM-dd, so an empty or malformed neededBy fails here.
        val parsedDate: Result<LocalDate> = try {
                Result.success(LocalDate.parse(draft.neededBy))
            } catch (t: Throwable) {
                Result.failure<LocalDate>(t)
            }
        val defaultDate: LocalDate = LocalDate.now()
        // Falls back to today when the stored date can't be parsed
        val selectedDate: LocalDate =
            if (parsedDate.isFailure) defaultDate else parsedDate.getOrThrow()
        DatePickerDialog(
            context,
            { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                val value = LocalDate.of(year, month + 1, dayOfMonth).toString()
                supplyDocumentFormUpdate(vm, draft.copy(neededBy = value))
            },
            selectedDate.year,
            selectedDate.monthValue - 1,
            selectedDate.dayOfMonth
        ).apply {
            // Past dates can't be picked
            datePicker.minDate = (System.currentTimeMillis() - 1000)
            // show is called only after minDate is set, so the limit already applies when the
            // dialog appears.
            show()
        }
    }
}
