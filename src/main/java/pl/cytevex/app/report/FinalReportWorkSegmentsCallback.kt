/*
 * A private callback that takes a list of work segments and does nothing.
 */
package pl.cytevex.app.report

@Suppress("EmptyFunctionBlock")
private val FinalReportWorkSegmentsCallback: (List<ReportWorkSegment>) -> Unit = {}
