/*
 * Wraps one bookRow call for a saved row as a Function2 over a Composer. The Integer second
 * argument of invoke is never read, and the stored flags are used in its place.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.invite.SavedRow;
import app.invite.ShelfType;

/**
 * Runs bookRow again with the arguments captured from the earlier call. changedFlags gets bit 0
 * set before updateChangedFlags, and defaultFlags passes through unchanged.
 */
public final class ItemContent implements Function2 {

    public final SavedRow item;
    public final ShelfType shelf;
    public final Function0 onClick;
    public final String detail;
    /**
     * Boxed and forwarded as given, so a null progress reaches bookRow unchanged.
     */
    public final Double progress;
    public final Function1 onAction;
    public final int changedFlags;
    public final int defaultFlags;

    public ItemContent(SavedRow item, ShelfType shelf, Function0 onClick, String detail, Double progress, Function1 onAction, int changedFlags, int defaultFlags) {
        this.item = item;
        this.shelf = shelf;
        this.onClick = onClick;
        this.detail = detail;
        this.progress = progress;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Example: changedFlags 0 becomes 1 and 8 becomes 9 before updateChangedFlags.
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        LibraryScreens.bookRow(item, shelf, onClick, this.detail, progress, onAction, composer, changedBits, defaultFlags);

        return Unit.INSTANCE;
    }
}
