/*
 * Runs one of several small actions picked by an integer kind, using an untyped target and payload
 * that each branch casts to the types it needs, so one class can stand in for many different
 * callbacks. Kinds 0 and 1 build key objects, kind 5 returns a check from the view model, and the
 * remaining kinds change Compose state or view-model state and return Unit.
 */
package org.jallaza.colophon

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.jallaza.colophon.session.ColophonSession
import app.invite.Passage
import app.invite.ShelfType
import app.reader.ShareInboxViewModel
import app.reader.UnavailableState
import java.security.KeyPair

class ActionHandler(val target: Any?, val kind: Int, val payload: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return KeystoreKeys.materializeIdentity(target as String, payload as KeystorePresence)
            1 -> return SoftwareKeys.fromKeyPairs(target as KeyPair, payload as KeyPair)
            2 -> {
                // The counter goes up before the target runs, so a target that throws still leaves
                // the count raised by one.
                val counter = payload as MutableIntState
                counter.intValue = counter.intValue + 1
                (target as () -> Any?)()
                return Unit
            }
            3 -> {
                val state = payload as UnavailableState
                (target as ShareInboxViewModel).selectRow(state.row, state.canDownload)
                return Unit
            }
            4 -> {
                val field = payload as MutableState<TextFieldValue>
                // The selection covers the passage's own text, e.g. a 12-character passage becomes
                // the range 0 to 12.
                field.value = field.value.copy(selection = TextRange(0, (target as Passage).text.length))
                return Unit
            }
            5 -> return (target as ShareInboxViewModel).isActiveSession(payload as ColophonSession)
            else -> {
                val viewModel = target as ShareInboxViewModel
                val shelf = payload as ShelfType
                val current = viewModel.shelfState
                // Switching to another shelf resets the state, the same shelf keeps it
                viewModel.updateShelfState(if (shelf != current.shelf) current.copy(shelf = shelf, loaded = false, rows = emptyList()) else current)
                return Unit
            }
        }
    }
}

/** ActionHandler [kind] as a callback that returns nothing: a button's onClick, an update's done. */
fun CallbackLambda(target: Any?, kind: Int, payload: Any?): () -> Unit = { ActionHandler(target, kind, payload)() }
