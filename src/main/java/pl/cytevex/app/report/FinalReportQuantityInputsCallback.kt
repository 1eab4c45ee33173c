/*
 * A private callback that takes a list of quantity inputs and ignores it.
 */
package pl.cytevex.app.report

import pl.cytevex.app.tasks.ReportQuantityInput

@Suppress("EmptyFunctionBlock")
private val FinalReportQuantityInputsCallback: (List<ReportQuantityInput>) -> Unit = {}
