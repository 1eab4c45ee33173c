/*
 * Wraps update so that each new string becomes a reducer setting pickupAddress.
 */
package pl.cytevex.app.dashboard.foreman

@Suppress("ModifierMissing")
internal fun TaskEditorPickupAddressHandler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (String) -> Unit = { value ->
    update {
        it.copy(
            pickupAddress = value
        )
    }
}
