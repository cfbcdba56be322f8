package app.reader;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Click action that saves the current draft text for the given highlight version.
 */
public final class SaveDraftAction implements H2.a_2 {

    public final H2.h_2 option;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final K.c0_2 draftText;
    public final K.c0_2 editingState;

    public SaveDraftAction(H2.h_2 option, ArticleHighlight account, HighlightVersion version, K.c0_2 draftText, K.c0_2 editingState) {
        this.option = option;
        this.account = account;
        this.version = version;
        this.draftText = draftText;
        this.editingState = editingState;
    }

    @Override
    public final Object a() {
        // The text is read at click time, not at construction, so later edits to draftText are
        // included.
        String updatedContent = (String) draftText.getValue();
        // FALSE here, where CommitAction passes TRUE.
        Boolean valueOf = Boolean.FALSE;
        // Clears the editing state once the save has gone through
        FlagSetterAction onDone = new FlagSetterAction(editingState, 8);
        ArticleHighlight article = this.account;
        HighlightVersion ver = this.version;
        option.b(article, ver, updatedContent, valueOf, onDone);
        return t2.p_2.a;
    }
}
