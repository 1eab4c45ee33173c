/*
 * Thrown when the server rejects an order submission; it carries the HTTP status.
 */
package pl.cytevex.app.demand

class WorkerOrderRejected(val status: Int) : RuntimeException()
