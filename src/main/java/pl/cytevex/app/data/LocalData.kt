package pl.cytevex.app.data

// Editable only by its author and only while the backend status allows changes.
fun WorkReport.canEditOwnReport(): Boolean =
    authoredByCurrentUser && backendStatus in setOf("DRAFT", "READY", "RETURNED", "CORRECTED")
