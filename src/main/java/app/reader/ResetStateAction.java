package app.reader;

import app.invite.ArticleHighlight;
import app.invite.HighlightVersion;

/**
 * Stores the highlight and its version together as one pair in state. Both branches run the same
 * code, so action does not change the result.
 */
public final class ResetStateAction implements H2.a_2 {

    public final int action;
    public final ArticleHighlight response;
    public final HighlightVersion options;
    public final K.c0_2 state;

    public ResetStateAction(ArticleHighlight response, HighlightVersion options, K.c0_2 state, int action) {
        this.action = action;
        this.response = response;
        this.options = options;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0: {
                t2.g_2 pair = new t2.g_2(response, options);
                state.setValue(pair);
                return t2.p_2.a;
            }
            default: {
                t2.g_2 pair = new t2.g_2(response, options);
                state.setValue(pair);
                return t2.p_2.a;
            }
        }
    }
}
