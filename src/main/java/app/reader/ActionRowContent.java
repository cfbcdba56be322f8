package app.reader;

/**
 * Runs showActionText again with the captured label, enabled, detail and click action. changedBits
 * is passed with bit 0 set, through K.d_2.T.
 */
public final class ActionRowContent implements H2.e_2 {

    public final String label;
    public final boolean enabled;
    public final String detail;
    public final H2.a_2 onClick;
    public final int changedBits;

    public ActionRowContent(String label, boolean enabled, String detail, H2.a_2 onClick, int changedBits) {
        this.label = label;
        this.enabled = enabled;
        this.detail = detail;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        ((Integer) obj2).intValue();
        int changed = K.d_2.T(this.changedBits | 1);
        ReaderScreensKt.showActionText(this.label, this.enabled, this.detail, this.onClick, composer, changed);
        return t2.p_2.a;
    }
}
