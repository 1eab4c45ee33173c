/*
 * Models the startup update flow as a sealed set of states, so a `when` over them can be
 * exhaustive. Each state carries the version text to display. The terminal flag is false for
 * Checking, Available and Downloading, and true for Skipped, UpToDate, ReadyToInstall, Failed and
 * Disabled.
 */
package pl.cytevex.app.update

import java.io.File

sealed interface StartupUpdateState {
    val displayedVersion: String
    /**
     * Each state type fixes this value as a constant, so it never differs between instances of the
     * same type.
     */
    val terminal: Boolean

    data class Checking(override val displayedVersion: String) : StartupUpdateState {
        override val terminal: Boolean = false
    }

    data class Skipped(override val displayedVersion: String) : StartupUpdateState {
        override val terminal: Boolean = true
    }

    data class UpToDate(override val displayedVersion: String) : StartupUpdateState {
        override val terminal: Boolean = true
    }

    data class Available(
        override val displayedVersion: String,
        val manifest: LatestVersionManifest,
    ) : StartupUpdateState {
        override val terminal: Boolean = false
    }

    data class Downloading(
        override val displayedVersion: String,
        val progress: Float,
    ) : StartupUpdateState {
        override val terminal: Boolean = false
    }

    /**
     * Terminal even though nothing has been installed yet; the state holds the downloaded APK
     * file.
     */
    data class ReadyToInstall(
        override val displayedVersion: String,
        val apk: File,
    ) : StartupUpdateState {
        override val terminal: Boolean = true
    }

    data class Failed(
        override val displayedVersion: String,
        val reason: String,
    ) : StartupUpdateState {
        override val terminal: Boolean = true
    }

    data class Disabled(override val displayedVersion: String) : StartupUpdateState {
        override val terminal: Boolean = true
    }
}
