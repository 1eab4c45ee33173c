/*
 * Shows how long the group name is against the 180 limit, such as "42/180", reading the same state
 * that GroupNameChanged writes.
 */
package pl.cytevex.app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class GroupNameCounter(
    private val name: MutableState<String>,
) {
    @Composable
    fun Counter() {
        Text("${name.value.length}/180")
    }
}
