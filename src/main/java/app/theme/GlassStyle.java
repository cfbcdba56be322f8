package app.theme;

import B.i0_2;
import O0.e_2;
import d0.s_2;
import h3.b_2;

/**
 * The rim width is compared and printed through e_2. Blur is not stored, yet it still appears in
 * both the hash and the text.
 */
public final class GlassStyle {
    public final long fill;
    public final long rim;
    public final float rimWidth;
    public final boolean lift;
    public final long content;

    public GlassStyle(long fill, long rim, float rimWidth, boolean lift, long content) {
        this.fill = fill;
        this.rim = rim;
        this.rimWidth = rimWidth;
        this.lift = lift;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlassStyle)) {
            return false;
        }
        GlassStyle glassStyle = (GlassStyle) obj;
        // rimWidth is compared with e_2.a and the colours with s_2.c; only lift uses ==.
        return s_2.c(this.fill, glassStyle.fill) && s_2.c(this.rim, glassStyle.rim) && e_2.a(this.rimWidth, glassStyle.rimWidth) && this.lift == glassStyle.lift && s_2.c(this.content, glassStyle.content);
    }

    @Override
    public final int hashCode() {
        // Starts from a fixed Boolean.hashCode(false) * 31 = 1237 * 31 = 38347, which matches the
        // blur=false printed by toString. rimWidth and lift are folded in with multiplier 31, and
        // content is added last.
        return Long.hashCode(this.content) + b_2.d(this.lift, b_2.a(this.rimWidth, b_2.b(b_2.b(Boolean.hashCode(false) * 31, this.fill, 31), this.rim, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String fillText = s_2.i(this.fill);
        String rimText = s_2.i(this.rim);
        String rimWidthText = e_2.b(this.rimWidth);
        String contentText = s_2.i(this.content);
        // Always prints blur=false, since no blur field exists.
        StringBuilder builder = i0_2.q("GlassStyle(blur=false, fill=", fillText, ", rim=", rimText, ", rimWidth=");
        builder.append(rimWidthText);
        builder.append(", lift=");
        builder.append(this.lift);
        builder.append(", content=");
        builder.append(contentText);
        builder.append(")");
        return builder.toString();
    }
}
