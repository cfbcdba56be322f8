package app.reader;

import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Click action that submits the version's existing note unchanged, with TRUE as the flag. Its
 * FlagSetterAction, case 7, sets editingState to null.
 */
public final class CommitAction implements Function0 {

    public final Function5 callback;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final MutableState editingState;

    public CommitAction(Function5 callback, ArticleHighlight account, HighlightVersion version, MutableState editingState) {
        this.callback = callback;
        this.account = account;
        this.version = version;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke() {
        HighlightVersion version = this.version;
        String str = version.getNote();
        Boolean value = Boolean.TRUE;
        FlagSetterAction onDone = new FlagSetterAction(editingState, 7);
        this.callback.invoke(account, version, str, value, onDone);
        return Unit.INSTANCE;
    }
}
