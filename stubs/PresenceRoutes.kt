// Stand-in for the backend's presence service: records each signed-in user's heartbeats
// (state.heartbeats), from which the dashboards count who is online.
package pl.cytevex.app.stubs

import java.time.Instant

fun Router.presenceRoutes() {
    post("presence/heartbeat") {
        state.heartbeats.getOrPut(user().id) { mutableListOf() } += Instant.now()
        respondEmpty()
    }
}
