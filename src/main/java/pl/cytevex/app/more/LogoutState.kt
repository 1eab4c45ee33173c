/*
 * Creates a Boolean flag, false at first, that rememberSaveable keeps across activity recreation.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun LogoutState() = rememberSaveable { mutableStateOf(false) }
