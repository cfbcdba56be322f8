/*
 * Draws the save button for editing a highlight version's text. A click sends the current draft
 * through the callback and then clears the editing state. The click action is stored with the
 * composer and rebuilt only when the callback, highlight, version or draftText changes. The button
 * is enabled only when enabled is false.
 */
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

public final class ItemRowContent implements Function2 {

    public final Function5 callback;
    public final ArticleHighlight highlight;
    public final HighlightVersion version;
    public final MutableState draftText;
    /**
     * Inverted when passed to the button, so true gives a disabled button.
     */
    public final boolean enabled;
    public final MutableState editingState;

    public ItemRowContent(Function5 callback, ArticleHighlight highlight, HighlightVersion version, MutableState draftText, boolean enabled, MutableState editingState) {
        this.callback = callback;
        this.highlight = highlight;
        this.version = version;
        this.draftText = draftText;
        this.enabled = enabled;
        this.editingState = editingState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Nothing changed and the composer may skip: leave the group as it is
        if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function5 callback = this.callback;
            // callback and draftText are compared with equals, while highlight and version use
            // changedInstance, which compares by reference.
            boolean changed = composer.changed(callback);
            ArticleHighlight highlight = this.highlight;
            // The results are combined with non-short-circuit OR, so every changed call runs and
            // records its input even once one reports a change.
            changed = changed | composer.changedInstance(highlight);
            HighlightVersion version = this.version;
            changed = changed | composer.changedInstance(version);
            MutableState draftText = this.draftText;
            changed = changed | composer.changed(draftText);
            Object onClick = composer.rememberedValue();
            // Rebuilt if any checked input changed or nothing is stored yet. Otherwise the stored
            // SaveDraftAction is reused.
            if (changed || onClick == Composer.Companion.getEmpty()) {
                onClick = new SaveDraftAction(callback, highlight, version, draftText, editingState);
                composer.updateRememberedValue(onClick);
            }
            // !enabled: for example, enabled false gives a clickable button and enabled true a
            // disabled one.
            ButtonKt.TextButton((Function0) onClick, null, !enabled, null, null, null, null, null, null, ReaderScreensKt.saveButtonContent, composer, 805306368, 506);
        }

        return Unit.INSTANCE;
    }
}
