/*
 * Two slots for one saved row, chosen by action. Action 0 draws the waveform icon with a content
 * description of "Actions for " followed by the title. Any other action draws the title as plain
 * text. Both read the title again on every composition that is not skipped.
 */
package app.reader;

import app.invite.SavedRow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.graphics.Vectors;
import app.text.TextRuns;
import app.theme.Icons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleContent implements Function2 {

    public final int action;
    public final SavedRow item;

    public TitleContent(SavedRow item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Skips when the low bits are 2 and the composer allows it, keeping the icon drawn
                // last time.
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Example: a title of Notes gives the description "Actions for Notes". concat
                    // throws NullPointerException if getTitle returns null.
                    Vectors.icon((ImageVector) Icons.waveformIcon.getValue(), "Actions for ".concat(item.getTitle()), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The nulls and zeros leave TextRuns.plain's styling at its defaults. Only the
                    // title is passed.
                    TextRuns.plain(item.getTitle(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
