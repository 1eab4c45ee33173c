/*
 * Holds progress values for the spark, the bus, and each breaker and LED.
 */
package pl.cytevex.app.worktime

data class SwitchboardStage(
    val sparkProgress: Float,
    val busProgress: Float,
    val breakerProgress: List<Float>,
    val ledProgress: List<Float>,
)
