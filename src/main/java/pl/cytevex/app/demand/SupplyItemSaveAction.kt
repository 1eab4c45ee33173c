/*
 * Save handler for an item edit form. It validates the field states and, when they are valid,
 * passes an updated copy of the original item to onSave.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class SupplyItemSaveAction(
  private val onSave: (SupplyDraftItem) -> Unit,
  private val item: SupplyDraftItem,
  private val name: MutableState<String>,
  private val unit: MutableState<String>,
  private val quantity: MutableState<String>,
  private val error: MutableState<String?>,
  private val notes: MutableState<String>,
) : () -> Unit {
  public override operator fun invoke() {
    // The three empty strings fill orderValidation's remaining arguments. Any non-null result
    // stays in error and stops the save.
    error.value = orderValidation(
      name.value,
      unit.value,
      quantity.value,
      "",
      "",
      ""
    )
    if (error.value == null) {
      val trimmedName = name.value.trim()
      val trimmedUnit = unit.value.trim()
      val quantityText = quantity.value
      val notesText = notes.value
      // The material link is kept only while name and unit are unchanged.
      val materialId = if (name.value.trim() == item.name && unit.value.trim() == item.unit) item.materialId else null
      // copy keeps every other field of the original item. Name and unit are trimmed, while
      // quantity and notes pass through as typed.
      onSave(item.copy(
        materialId = materialId,
        name = trimmedName,
        unit = trimmedUnit,
        quantity = quantityText,
        notes = notesText
      ))
    }
  }
}
