/*
 * Zero-argument callback that resets the shared nullable primary time target to null.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class PrimaryTimeTargetReset(private val primaryTimeTarget: MutableState<Boolean?>) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        primaryTimeTarget.value = null
    }
}
