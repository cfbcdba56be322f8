/*
 * Draws a TextButton whose click runs a PageSliceTask over the passage from start to end, passing
 * content and state with it. The button is enabled only when enabled is true and busy is false.
 */
package app.reader;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.invite.Passage;

/**
 * Button slot for a page slice. It builds one click action from the passage, range, content and
 * state, and reuses it across recompositions until one of those inputs changes.
 */
public final class SaveHighlightButton implements Function2 {

    public final Passage passage;
    public final int start;
    public final int end;
    public final Function2 content;
    public final MutableState state;
    /**
     * enabled and busy only feed the button. They are not part of the remember check, so changing
     * them does not rebuild the click action.
     */
    public final boolean enabled;
    public final boolean busy;

    public SaveHighlightButton(Passage passage, int start, int end, Function2 content, MutableState state, boolean enabled, boolean busy) {
        this.passage = passage;
        this.start = start;
        this.end = end;
        this.content = content;
        this.state = state;
        this.enabled = enabled;
        this.busy = busy;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Nothing changed and the composer may skip: leave the group as it is
        if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Passage passage = this.passage;
            // The passage is compared by reference through changedInstance.
            boolean changed = composer.changedInstance(passage);
            int start = this.start;
            // start and end are compared as ints. Content and state are compared with equals.
            changed = changed | composer.changed(start);
            int end = this.end;
            changed = changed | composer.changed(end);
            Function2 content = this.content;
            changed = changed | composer.changed(content);
            MutableState state = this.state;
            changed = changed | composer.changed(state);
            Object remembered = composer.rememberedValue();
            // Rebuilt if any of the five inputs changed or nothing is stored yet. Otherwise the
            // stored task is reused.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new PageSliceTask(passage, start, end, content, state);
                composer.updateRememberedValue(remembered);
            }
            // enabled && !busy: for example, enabled true with busy true gives a disabled button.
            ButtonKt.TextButton((Function0) remembered, null, enabled && !busy, null, null, null, null, null, null, ReaderScreensKt.sliceButtonContent, composer, 805306368, 506);
        }

        return Unit.INSTANCE;
    }
}
