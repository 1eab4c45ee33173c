/*
 * A do-nothing lambda, private to this file.
 */
package pl.cytevex.app.tasks

private val TasksContentNoOp: () -> Unit = {}
