package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class StateUpdater(
    private val state: MutableState<*>,
    private val variant: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Variant 0 treats the state as TextFieldValue; any other variant expects a String,
        // otherwise ClassCastException.
        when (variant) {
            0 -> {
                // Only the selection of the new value is taken over
                val textState = state as MutableState<TextFieldValue>
                // The read-only field collapses its selection when it loses focus (as to the note field), so a
                // collapsed one does not replace the range chosen.
                if ((value as TextFieldValue).selection.collapsed) return
                textState.value = textState.value.copy(selection = value.selection)
            }
            else -> {
                (state as MutableState<String>).value = value as String
            }
        }
    }
}
