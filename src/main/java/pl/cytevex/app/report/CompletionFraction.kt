package pl.cytevex.app.report

// Percentage turned into a progress fraction.
internal fun Int.progress() = this / 100f
