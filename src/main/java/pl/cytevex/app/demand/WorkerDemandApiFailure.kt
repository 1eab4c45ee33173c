/*
 * Unchecked exception carrying an integer status and a contextRequest flag, with no message.
 */
package pl.cytevex.app.demand

class WorkerDemandApiFailure(val status: Int, val contextRequest: Boolean) : RuntimeException()
