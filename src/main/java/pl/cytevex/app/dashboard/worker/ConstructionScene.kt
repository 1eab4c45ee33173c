/*
 * File-private enum of four construction scene kinds, unusable outside this file.
 */
package pl.cytevex.app.dashboard.worker

private enum class ConstructionScene { CRANE, HIGH_RISE, SWITCHBOARD, DRILL_WORKER }
