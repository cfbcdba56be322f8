package app.reader;

import app.invite.SavedRow;
import app.invite.ShelfType;

/**
 * Runs bookRow again with the arguments captured from the earlier call. changedFlags gets bit 0
 * set before K.d_2.T, and defaultFlags passes through unchanged.
 */
public final class ItemContent implements H2.e_2 {

    public final SavedRow item;
    public final ShelfType shelf;
    public final H2.a_2 onClick;
    public final String detail;
    public final Double rating;
    public final H2.c_2 onAction;
    public final int changedFlags;
    public final int defaultFlags;

    public ItemContent(SavedRow item, ShelfType shelf, H2.a_2 onClick, String detail, Double rating, H2.c_2 onAction, int changedFlags, int defaultFlags) {
        this.item = item;
        this.shelf = shelf;
        this.onClick = onClick;
        this.detail = detail;
        this.rating = rating;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        ((Integer) obj2).getClass();
        int changedBits = K.d_2.T(changedFlags | 1);
        H2.c_2 onAction = this.onAction;
        int defaultFlags = this.defaultFlags;
        LibraryScreens.bookRow(item, shelf, onClick, this.detail, rating, onAction, composer, changedBits, defaultFlags);

        return t2.p_2.a;
    }
}
