/*
 * Rejects a report with the given reason. A blank reason does nothing; otherwise the old error is
 * cleared and the outcome goes to ReturnResultHandler.
 */
package pl.cytevex.app

import androidx.compose.runtime.MutableState

import pl.cytevex.app.viewmodels.AppViewModel

object ReturnClickAction {
    operator fun invoke(vm: AppViewModel, reportId: String, reason: MutableState<String>, error: MutableState<String?>, onReturned: () -> Unit) {
        if (reason.value.isBlank()) return
        error.value = null; vm.rejectReport(reportId, reason.value, ReturnResultHandler(onReturned, error))
    }
}
