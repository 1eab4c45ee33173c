/*
 * A private no-op action that does nothing when it is invoked.
 */
package pl.cytevex.app.report

@Suppress("EmptyFunctionBlock")
private val FinalReportEmptyAction: () -> Unit = {}
