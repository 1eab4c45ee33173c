package pl.cytevex.app.data

/**
 * Keeps only id, title, reward and completion time; task status, quantities and defect data are
 * not retained.
 */
data class TaskHistory(val id: String, val title: String, val reward: Double, val completedAt: Long)
