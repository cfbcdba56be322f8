package app.reader;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Save button for a highlight row. The click action is remembered and rebuilt only when the
 * callback, highlight, version or draft state changes.
 */
public final class ItemRowContent implements H2.e_2 {

    public final H2.h_2 callback;
    public final ArticleHighlight account;
    public final HighlightVersion version;
    public final K.c0_2 complete;
    public final boolean enabled;
    public final K.c0_2 editingState;

    public ItemRowContent(H2.h_2 callback, ArticleHighlight account, HighlightVersion version, K.c0_2 complete, boolean enabled, K.c0_2 editingState) {
        this.callback = callback;
        this.account = account;
        this.version = version;
        this.complete = complete;
        this.enabled = enabled;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        // Nothing changed and the composer may skip: leave the group as it is
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            H2.h_2 callback = this.callback;
            boolean changed = composer.f(callback);
            ArticleHighlight account = this.account;
            changed = changed | composer.h(account);
            HighlightVersion version = this.version;
            changed = changed | composer.h(version);
            K.c0_2 complete = this.complete;
            changed = changed | composer.f(complete);
            // editingState is not among the checked inputs. A new editingState alone does not
            // rebuild the action, so the stored action keeps the old reference.
            Object obj5 = composer.G();
            if (changed || obj5 == K.l_2.a) {
                obj5 = new SaveDraftAction(callback, account, version, complete, editingState);
                composer.a0(obj5);
            }
            // Passes !enabled, so this argument is the opposite of the enabled field.
            H.s0_2.f((H2.a_2) obj5, null, !enabled, null, null, null, null, null, null, ReaderScreensKt.saveButtonContent, composer, 805306368, 506);
        }

        return t2.p_2.a;
    }
}
