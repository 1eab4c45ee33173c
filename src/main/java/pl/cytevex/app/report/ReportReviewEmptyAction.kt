/*
 * Holds a file-private lambda that takes no arguments and does nothing.
 */
package pl.cytevex.app.report

private val ReportReviewEmptyAction = {}
