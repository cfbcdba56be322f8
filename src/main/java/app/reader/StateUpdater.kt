package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class StateUpdater(
    private val s: MutableState<*>,
    private val variant: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Any?) {
        // Variant 0 treats the state as TextFieldValue; any other variant expects a String,
        // otherwise ClassCastException.
        when (variant) {
            0 -> {
                // Only the selection of the new value is taken over
                val textState = s as MutableState<TextFieldValue>
                // The read-only field collapses its selection when it loses focus (as to the note field), so a
                // collapsed one does not replace the range chosen.
                if ((c as TextFieldValue).selection.collapsed) return
                textState.value = textState.value.copy(selection = (c as TextFieldValue).selection)
            }
            else -> {
                (s as MutableState<String>).value = c as String
            }
        }
    }
}
