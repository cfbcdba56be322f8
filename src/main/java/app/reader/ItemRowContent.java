package app.reader;

import kotlin.jvm.functions.Function5;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Save button for a highlight row. The click action is remembered and rebuilt only when the
 * callback, highlight, version or draft state changes.
 */
public final class ItemRowContent implements Function2 {

    public final Function5 callback;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final MutableState complete;
    public final boolean enabled;
    public final MutableState editingState;

    public ItemRowContent(Function5 callback, ArticleHighlight account, HighlightVersion version, MutableState complete, boolean enabled, MutableState editingState) {
        this.callback = callback;
        this.account = account;
        this.version = version;
        this.complete = complete;
        this.enabled = enabled;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Nothing changed and the composer may skip: leave the group as it is
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function5 callback = this.callback;
            boolean changed = composer.changed(callback);
            ArticleHighlight account = this.account;
            changed = changed | composer.changedInstance(account);
            HighlightVersion version = this.version;
            changed = changed | composer.changedInstance(version);
            MutableState complete = this.complete;
            changed = changed | composer.changed(complete);
            // editingState is not among the checked inputs. A new editingState alone does not
            // rebuild the action, so the stored action keeps the old reference.
            Object obj5 = composer.rememberedValue();
            if (changed || obj5 == Composer.Companion.getEmpty()) {
                obj5 = new SaveDraftAction(callback, account, version, complete, editingState);
                composer.updateRememberedValue(obj5);
            }
            // Passes !enabled, so this argument is the opposite of the enabled field.
            ButtonKt.TextButton((Function0) obj5, null, !enabled, null, null, null, null, null, null, ReaderScreensKt.saveButtonContent, composer, 805306368, 506);
        }

        return Unit.INSTANCE;
    }
}
