package app.reader;

import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Click action that saves the current draft text for the given highlight version.
 */
public final class SaveDraftAction implements Function0 {

    public final Function5 option;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final MutableState draftText;
    public final MutableState editingState;

    public SaveDraftAction(Function5 option, ArticleHighlight account, HighlightVersion version, MutableState draftText, MutableState editingState) {
        this.option = option;
        this.account = account;
        this.version = version;
        this.draftText = draftText;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke() {
        // The text is read at click time, not at construction, so later edits to draftText are
        // included.
        String updatedContent = (String) draftText.getValue();
        // FALSE here, where CommitAction passes TRUE.
        Boolean valueOf = Boolean.FALSE;
        // Clears the editing state once the save has gone through
        FlagSetterAction onDone = new FlagSetterAction(editingState, 8);
        ArticleHighlight article = this.account;
        HighlightVersion ver = this.version;
        option.invoke(article, ver, updatedContent, valueOf, onDone);
        return Unit.INSTANCE;
    }
}
