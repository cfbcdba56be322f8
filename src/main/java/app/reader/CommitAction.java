/*
 * A click action that resubmits a highlight version through the Function5 callback. It passes the
 * version's own note as the text, TRUE as the remove flag, and a completion action that sets
 * editingState to null.
 */
package app.reader;

import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

public final class CommitAction implements Function0 {

    public final Function5 callback;
    public final ArticleHighlight highlight;
    public final HighlightVersion version;
    public final MutableState editingState;

    public CommitAction(Function5 callback, ArticleHighlight highlight, HighlightVersion version, MutableState editingState) {
        this.callback = callback;
        this.highlight = highlight;
        this.version = version;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke() {
        HighlightVersion version = this.version;
        // The note is read when the click fires, not when the action is built.
        String note = version.getNote();
        Boolean remove = Boolean.TRUE;
        // Setter code 7 writes null into editingState. The callback decides when, or whether, to
        // run it.
        FlagSetterAction onDone = new FlagSetterAction(editingState, 7);
        this.callback.invoke(highlight, version, note, remove, onDone);
        return Unit.INSTANCE;
    }
}
