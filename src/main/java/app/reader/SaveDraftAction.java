/*
 * A click action that saves edited highlight text. It reads the draft, passes it to the Function5
 * callback with FALSE as the remove flag, and passes a completion action that sets editingState to
 * null.
 */
package app.reader;

import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

public final class SaveDraftAction implements Function0 {

    public final Function5 callback;
    public final ArticleHighlight highlight;
    public final HighlightVersion version;
    public final MutableState draftText;
    public final MutableState editingState;

    public SaveDraftAction(Function5 callback, ArticleHighlight highlight, HighlightVersion version, MutableState draftText, MutableState editingState) {
        this.callback = callback;
        this.highlight = highlight;
        this.version = version;
        this.draftText = draftText;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke() {
        // Read at click time. A non-String value throws ClassCastException, while null passes
        // through.
        String updatedContent = (String) draftText.getValue();
        // FALSE here, whereas CommitAction sends TRUE with the version's stored note.
        Boolean remove = Boolean.FALSE;
        // Clears the editing state once the save has gone through
        FlagSetterAction onDone = new FlagSetterAction(editingState, 8);
        callback.invoke(highlight, version, updatedContent, remove, onDone);
        return Unit.INSTANCE;
    }
}
