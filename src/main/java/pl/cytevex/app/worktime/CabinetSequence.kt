/*
 * Holds four float values as one immutable data class with value-based equality.
 */
package pl.cytevex.app.worktime

data class CabinetSequence(
    val feed: Float,
    val disconnect: Float,
    val breakers: Float,
    val screen: Float,
)
