package app.reader;

import kotlin.Function;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.invite.Passage;

/**
 * Two panels share this class. Action 0 shows the add highlight dialog, with content as a Passage and
 * callback as Function2. Any other action shows the highlights panel, with content as a List and callback
 * as Function3. A mismatch throws ClassCastException.
 */
public final class ListContent implements Function2 {

    public final int action;
    public final Object content;
    public final boolean enabled;
    public final String error;
    public final Function0 dismiss;
    public final Function callback;
    public final int changedFlags;

    public ListContent(Object content, boolean enabled, String error, Function0 dismiss, Function callback, int changedFlags, int action) {
        this.action = action;
        this.content = content;
        this.enabled = enabled;
        this.error = error;
        this.dismiss = dismiss;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The screen gets changedFlags with bit 0 set, through updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showNewHighlightDialog((Passage) content, enabled, error, this.dismiss, (Function2) callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showHighlightsPanel((List) content, enabled, error, this.dismiss, (Function3) callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
