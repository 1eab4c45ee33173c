/*
 * Holds a private lambda that takes no arguments and does nothing when invoked.
 */
package pl.cytevex.app.report

private val HeadingNoOp: () -> Unit = {}
