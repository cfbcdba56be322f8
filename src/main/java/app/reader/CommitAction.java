package app.reader;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Click action that submits the version's existing note unchanged, with TRUE as the flag. Its
 * FlagSetterAction, case 7, sets editingState to null.
 */
public final class CommitAction implements H2.a_2 {

    public final H2.h_2 callback;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final K.c0_2 editingState;

    public CommitAction(H2.h_2 callback, ArticleHighlight account, HighlightVersion version, K.c0_2 editingState) {
        this.callback = callback;
        this.account = account;
        this.version = version;
        this.editingState = editingState;
    }

    @Override
    public final Object a() {
        HighlightVersion version = this.version;
        String str = version.note;
        Boolean value = Boolean.TRUE;
        FlagSetterAction onDone = new FlagSetterAction(editingState, 7);
        this.callback.b(account, version, str, value, onDone);
        return t2.p_2.a;
    }
}
