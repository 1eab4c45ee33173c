/*
 * Decides whether a session is the open successor of oldId on the same project.
 */
package pl.cytevex.app.network

fun isConfirmedProjectContinuation(session: WorkSessionResponse, oldId: String, projectId: String): Boolean = session.status == "ACTIVE" &&
    session.endedAt == null &&
    session.id != oldId &&
    session.projectId == projectId &&
    session.continuationOfSessionId == oldId
