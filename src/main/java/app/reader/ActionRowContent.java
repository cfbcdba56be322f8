/*
 * Works as a Function2 over a Composer. The Integer passed as the second argument of invoke is
 * never read, and the stored changedBits are always used instead.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs showActionText again with the captured label, enabled, detail and click action. changedBits
 * is passed with bit 0 set, through updateChangedFlags.
 */
public final class ActionRowContent implements Function2 {

    public final String label;
    public final boolean enabled;
    public final String detail;
    public final Function0 onClick;
    public final int changedBits;

    public ActionRowContent(String label, boolean enabled, String detail, Function0 onClick, int changedBits) {
        this.label = label;
        this.enabled = enabled;
        this.detail = detail;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Example: a captured changedBits of 6 becomes 7 here, so bit 0 is on whatever the earlier
        // call recorded.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        ReaderScreensKt.showActionText(this.label, this.enabled, this.detail, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
