/*
 * Wraps an amount in minor units; plus adds raw counts, so 150 plus 250 gives 400.
 */
package pl.cytevex.app.dashboard.worker

@JvmInline
value class Money(val minor: Long) {
    operator fun plus(other: Money) = Money(minor + other.minor)
}
