/*
 * Work session phases, with transitional states before active, paused and finished.
 */
package pl.cytevex.app.dashboard.worker

enum class WorkPhase {
    IDLE,STARTING,ACTIVE,PAUSING,PAUSED,FINISHING,FINISHED
}
