/*
 * A click action that stores the captured highlight and version together as a Pair in the
 * MutableState. Both branches do the same thing, so action has no effect on the result.
 */
package app.reader;

import kotlin.Pair;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

public final class PickHighlightAction implements Function0 {

    public final int action;
    public final ArticleHighlight highlight;
    public final HighlightVersion version;
    public final MutableState state;

    public PickHighlightAction(ArticleHighlight highlight, HighlightVersion version, MutableState state, int action) {
        this.action = action;
        this.highlight = highlight;
        this.version = version;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // A new Pair is built from the captured fields on every click.
                state.setValue(new Pair(highlight, version));
                return Unit.INSTANCE;
            }
            default: {
                state.setValue(new Pair(highlight, version));
                return Unit.INSTANCE;
            }
        }
    }
}
