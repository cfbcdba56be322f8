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
 * Two panels share this class. Action 0 shows the save error dialog, with session as a Passage and
 * state as Function2. Any other action shows the highlights panel, with session as a List and state
 * as Function3. A mismatch throws ClassCastException.
 */
public final class ListContent implements Function2 {

    public final int action;
    public final Object session;
    public final boolean enabled;
    public final String version;
    public final Function0 info;
    public final Function state;
    public final int changedFlags;

    public ListContent(Object session, boolean enabled, String version, Function0 info, Function state, int changedFlags, int action) {
        this.action = action;
        this.session = session;
        this.enabled = enabled;
        this.version = version;
        this.info = info;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The screen gets changedFlags with bit 0 set, through K.d_2.T.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showSaveErrorDialog((Passage) session, enabled, version, this.info, (Function2) state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReaderScreensKt.showHighlightsPanel((List) session, enabled, version, this.info, (Function3) state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
