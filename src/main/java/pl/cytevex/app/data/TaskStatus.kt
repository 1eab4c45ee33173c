package pl.cytevex.app.data

/**
 * Declaration order sets ordinal values, so reordering changes ordinal() and compareTo results.
 */
enum class TaskStatus { TODO, IN_PROGRESS, WAITING_APPROVAL, COMPLETED }
