/*
 * An unchecked exception that carries only an integer status code.
 */
package pl.cytevex.app.demand

internal class DocumentFailure(val status: Int) : RuntimeException()
