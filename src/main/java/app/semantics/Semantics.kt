package app.semantics

import androidx.compose.ui.semantics.SemanticsProperties

typealias SemanticsPropertyReceiver = androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsKeys {
    /** Set on a node that accessibility services skip, with everything below it. */
    val ClearAndSetKey = SemanticsProperties.InvisibleToUser
}
