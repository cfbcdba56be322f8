/*
 * Value type for a glass surface. It holds fill, rim and content colours as packed longs, a rim
 * width in Dp units and a lift flag, all final, and implements its own equality, hashing and text.
 * equals and hashCode cover the same five stored fields. rimWidth goes through Float.compare and
 * Float.hashCode, which both treat NaN as equal to itself and tell 0.0 from -0.0, so equal styles
 * always hash alike.
 */
package app.theme;

import app.graphics.ColorMath;

/**
 * The rim width is compared and printed as a Dp. Blur is not stored, yet it still appears in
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
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof GlassStyle)) {
            return false;
        }
        GlassStyle glassStyle = (GlassStyle) obj;
        // rimWidth is compared with Float.compare as a Dp is, and the colours and lift with ==.
        return this.fill == glassStyle.fill && this.rim == glassStyle.rim && Float.compare(this.rimWidth, glassStyle.rimWidth) == 0 && this.lift == glassStyle.lift && this.content == glassStyle.content;
    }

    @Override
    public final int hashCode() {
        // The seed is the hash of the constant false, 1237. It shifts every instance by the same
        // amount, so it never tells two styles apart.
        int hash = (Boolean.hashCode(false) * 31 + Long.hashCode(this.fill)) * 31;
        hash = (hash + Long.hashCode(this.rim)) * 31;
        hash = (hash + Float.hashCode(this.rimWidth)) * 31;
        hash = (hash + Boolean.hashCode(this.lift)) * 31;
        return Long.hashCode(this.content) + hash;
    }

    @Override
    public final String toString() {
        String fillText = ColorMath.describe(this.fill);
        String rimText = ColorMath.describe(this.rim);
        // A NaN width prints as Dp.Unspecified. Any other value prints as the float followed by
        // .dp, so 1.5f becomes 1.5.dp.
        String rimWidthText = Float.isNaN(this.rimWidth) ? "Dp.Unspecified" : this.rimWidth + ".dp";
        String contentText = ColorMath.describe(this.content);
        StringBuilder builder = new StringBuilder("GlassStyle(blur=false, fill=").append(fillText).append(", rim=").append(rimText).append(", rimWidth=");
        builder.append(rimWidthText);
        builder.append(", lift=");
        builder.append(this.lift);
        builder.append(", content=");
        builder.append(contentText);
        builder.append(")");
        return builder.toString();
    }
}
