package modifier

import androidx.compose.ui.Modifier

/** The start of a modifier chain. */
object ModifierRoot {
    /** The empty chain, [Modifier]. */
    @JvmField
    val EMPTY: Modifier = Modifier
}
