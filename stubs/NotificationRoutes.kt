// Stand-in for the backend's notification inbox: each user's notifications in ApiState, newest
// first, and marking one read.
package pl.cytevex.app.stubs

import java.time.Instant

fun Router.notificationRoutes() {
    get("notifications") { respond(state.notifications[user().id].orEmpty().sortedByDescending { it.createdAt }) }
    post("notifications/{id}/read") {
        val inbox = state.notifications[user().id] ?: fail(404, "NOTIFICATION_NOT_FOUND", "Nie znaleziono powiadomienia.")
        val index = inbox.indexOfFirst { it.id == param("id") }.takeIf { it >= 0 } ?: fail(404, "NOTIFICATION_NOT_FOUND", "Nie znaleziono powiadomienia.")
        inbox[index] = inbox[index].let { it.copy(readAt = it.readAt ?: Instant.now().toString()) }
        respond(inbox[index])
    }
}
