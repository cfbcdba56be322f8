package app.reader;

import kotlin.Pair;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Stores the highlight and its version together as one pair in state. Both branches run the same
 * code, so action does not change the result.
 */
public final class ResetStateAction implements Function0 {

    public final int action;
    public final ArticleHighlight response;
    public final HighlightVersion options;
    public final MutableState state;

    public ResetStateAction(ArticleHighlight response, HighlightVersion options, MutableState state, int action) {
        this.action = action;
        this.response = response;
        this.options = options;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                Pair pair = new Pair(response, options);
                state.setValue(pair);
                return Unit.INSTANCE;
            }
            default: {
                Pair pair = new Pair(response, options);
                state.setValue(pair);
                return Unit.INSTANCE;
            }
        }
    }
}
