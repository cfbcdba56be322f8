/*
 * Two parts of the reader's new-highlight dialog. AddHighlightHandler turns a chosen anchor and
 * note into a saved highlight. It builds a kind-0 HighlightCallback, which clears the open passage
 * and bumps the loader, and it launches AddHighlightCoroutine on the view model.
 * HighlightSelectionContent draws the dialog body: a read-only field holding the passage
 * selection, a button that selects the whole passage, the note field and any error.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.invite.HighlightAnchor
import app.invite.Passage
import app.invite.RetainedArticle
import org.jallaza.colophon.CallbackLambda
import app.reader.StateUpdater as StateSetter
import app.reader.showInputField as NoteField

internal class AddHighlightHandler(
    private val owner: ShareInboxViewModel,
    private val article: RetainedArticle,
    private val state: MutableState<*>,
    private val loader: MutableIntState,
) : (HighlightAnchor, String) -> Unit {
    /**
     * Saves a highlight on an anchor with a note; the result is reported through a kind-0 callback
     * on state.
     */
    override fun invoke(anchor: HighlightAnchor, note: String) {
        // A new callback is built on each call, and it runs only after the save succeeds. A failed
        // save leaves the passage open and the loader unchanged.
        val callback = HighlightCallback(state, loader, 0)
        owner.launchAction(AddHighlightCoroutine(owner, callback, article, anchor, note))
    }
}

@Composable
internal fun HighlightSelectionContent(
    selection: MutableState<TextFieldValue>,
    passage: Passage,
    note: MutableState<String>,
    error: String,
) {
    // The column scrolls, and the selection field is capped at 190 dp, so a long passage cannot
    // make the field grow without limit.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The field is read-only but still reports selection changes, so the setter keeps the
        // chosen range.
        OutlinedTextField(
            value = selection.value,
            onValueChange = remember(selection) { StateSetter(selection, 0) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 190.dp)
                .testTag("reader.highlight.selection"),
            readOnly = true,
            label = selectionLabel,
        )
        // Because the handler is remembered with selection and passage as keys, it is rebuilt only
        // when either changes. Kind 4 is the action that selects the whole passage.
        TextButton(
            onClick = remember(selection, passage) { CallbackLambda(passage, 4, selection) },
            content = saveButtonLabel,
        )
        // The note field gets its own setter, kind 1, keyed on note in the same way as the
        // selection field's kind 0.
        NoteField(note.value, remember(note) { StateSetter(note, 1) })
        // An empty error string shows nothing.
        if (error.isNotEmpty()) {
            Text(error, color = MaterialTheme.colorScheme.error)
        }
    }
}
