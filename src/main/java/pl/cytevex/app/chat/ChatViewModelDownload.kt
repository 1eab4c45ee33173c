/*
 * Fetches an attachment through the repository and passes the resulting file to onReady.
 */
package pl.cytevex.app.chat

import java.io.File

internal suspend fun ChatViewModel.download(
    attachment: MobileChatAttachment,
    onReady: (File) -> Unit,
) {
    // On any thrown error, onReady is not called and only a fixed error message is set.
    runCatching { repository.download(attachment) }.onSuccess(onReady).onFailure {
        _state.value =
            _state.value.copy(error = "Nie udało się bezpiecznie otworzyć załącznika.")
    }
}
