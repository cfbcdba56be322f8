/*
 * Value type holding one resolved colour set, as returned by ColorSchemeSource.create: a dark
 * flag, eighteen colours as packed longs, and an onColour flag. The constructor stores its
 * arguments in order without checks. equals, hashCode and toString all cover the same twenty
 * fields in declaration order. Two sets are therefore equal exactly when every flag and colour
 * matches bit for bit, and equal sets always hash alike.
 */
package app.theme;

import app.graphics.ColorMath;

public final class TypecaseColors {
    public final boolean dark;
    /**
     * Each of the eighteen colour fields from here to separator is a colour packed into a long.
     * The class treats them as opaque bits, and only toString interprets them, through
     * ColorMath.describe.
     */
    public final long background;
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long quaternary;
    public final long stroke;
    public final long badgeStroke;
    public final long material;
    public final long glass;
    public final long glassShade;
    public final long glassLabel;
    public final long glassStroke;
    public final long solidFill;
    public final long solidLabel;
    public final long pressDisc;
    public final long groupedBackground;
    public final long groupedCell;
    public final long separator;
    public final boolean onColour;

    /**
     * Argument order matches field order. With eighteen adjacent long parameters, a swapped pair
     * still compiles, so callers must keep this exact order.
     */
    public TypecaseColors(boolean dark, long background, long primary, long secondary, long tertiary, long quaternary, long stroke, long badgeStroke, long material, long glass, long glassShade, long glassLabel, long glassStroke, long solidFill, long solidLabel, long pressDisc, long groupedBackground, long groupedCell, long separator, boolean onColour) {
        this.dark = dark;
        this.background = background;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.stroke = stroke;
        this.badgeStroke = badgeStroke;
        this.material = material;
        this.glass = glass;
        this.glassShade = glassShade;
        this.glassLabel = glassLabel;
        this.glassStroke = glassStroke;
        this.solidFill = solidFill;
        this.solidLabel = solidLabel;
        this.pressDisc = pressDisc;
        this.groupedBackground = groupedBackground;
        this.groupedCell = groupedCell;
        this.separator = separator;
        this.onColour = onColour;
    }

    /**
     * Compares the two flags with == and every colour with ==. It returns at the first field
     * that differs, taking them in declaration order.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof TypecaseColors)) {
            return false;
        }
        TypecaseColors typecaseColors = (TypecaseColors) obj;
        // dark is checked before any colour, so a light set and a dark set never compare equal,
        // even when every colour matches.
        if (this.dark != typecaseColors.dark) {
            return false;
        }
        if (this.background != typecaseColors.background) {
            return false;
        }
        if (this.primary != typecaseColors.primary) {
            return false;
        }
        if (this.secondary != typecaseColors.secondary) {
            return false;
        }
        if (this.tertiary != typecaseColors.tertiary) {
            return false;
        }
        if (this.quaternary != typecaseColors.quaternary) {
            return false;
        }
        if (this.stroke != typecaseColors.stroke) {
            return false;
        }
        if (this.badgeStroke != typecaseColors.badgeStroke) {
            return false;
        }
        if (this.material != typecaseColors.material) {
            return false;
        }
        if (this.glass != typecaseColors.glass) {
            return false;
        }
        if (this.glassShade != typecaseColors.glassShade) {
            return false;
        }
        if (this.glassLabel != typecaseColors.glassLabel) {
            return false;
        }
        if (this.glassStroke != typecaseColors.glassStroke) {
            return false;
        }
        if (this.solidFill != typecaseColors.solidFill) {
            return false;
        }
        if (this.solidLabel != typecaseColors.solidLabel) {
            return false;
        }
        if (this.pressDisc != typecaseColors.pressDisc) {
            return false;
        }
        if (this.groupedBackground != typecaseColors.groupedBackground) {
            return false;
        }
        if (this.groupedCell != typecaseColors.groupedCell) {
            return false;
        }
        if (this.separator != typecaseColors.separator) {
            return false;
        }
        return this.onColour == typecaseColors.onColour;
    }

    @Override
    public final int hashCode() {
        // A standard 31-multiplier fold over all twenty fields that wraps silently on int
        // overflow. A boolean contributes 1231 for true and 1237 for false, and a long contributes
        // its high and low 32 bits XORed together. For example, dark = true starts the hash at
        // 1231 * 31 = 38161 before background is added. The last field, onColour, is added without
        // a further multiply.
        int hash = Boolean.hashCode(this.dark) * 31;
        hash = (hash + Long.hashCode(this.background)) * 31;
        hash = (hash + Long.hashCode(this.primary)) * 31;
        hash = (hash + Long.hashCode(this.secondary)) * 31;
        hash = (hash + Long.hashCode(this.tertiary)) * 31;
        hash = (hash + Long.hashCode(this.quaternary)) * 31;
        hash = (hash + Long.hashCode(this.stroke)) * 31;
        hash = (hash + Long.hashCode(this.badgeStroke)) * 31;
        hash = (hash + Long.hashCode(this.material)) * 31;
        hash = (hash + Long.hashCode(this.glass)) * 31;
        hash = (hash + Long.hashCode(this.glassShade)) * 31;
        hash = (hash + Long.hashCode(this.glassLabel)) * 31;
        hash = (hash + Long.hashCode(this.glassStroke)) * 31;
        hash = (hash + Long.hashCode(this.solidFill)) * 31;
        hash = (hash + Long.hashCode(this.solidLabel)) * 31;
        hash = (hash + Long.hashCode(this.pressDisc)) * 31;
        hash = (hash + Long.hashCode(this.groupedBackground)) * 31;
        hash = (hash + Long.hashCode(this.groupedCell)) * 31;
        hash = (hash + Long.hashCode(this.separator)) * 31;
        return Boolean.hashCode(this.onColour) + hash;
    }

    @Override
    public final String toString() {
        // Each colour is formatted through ColorMath.describe before any text is appended.
        String backgroundText = ColorMath.describe(this.background);
        String primaryText = ColorMath.describe(this.primary);
        String secondaryText = ColorMath.describe(this.secondary);
        String tertiaryText = ColorMath.describe(this.tertiary);
        String quaternaryText = ColorMath.describe(this.quaternary);
        String strokeText = ColorMath.describe(this.stroke);
        String badgeStrokeText = ColorMath.describe(this.badgeStroke);
        String materialText = ColorMath.describe(this.material);
        String glassText = ColorMath.describe(this.glass);
        String glassShadeText = ColorMath.describe(this.glassShade);
        String glassLabelText = ColorMath.describe(this.glassLabel);
        String glassStrokeText = ColorMath.describe(this.glassStroke);
        String solidFillText = ColorMath.describe(this.solidFill);
        String solidLabelText = ColorMath.describe(this.solidLabel);
        String pressDiscText = ColorMath.describe(this.pressDisc);
        String groupedBackgroundText = ColorMath.describe(this.groupedBackground);
        String groupedCellText = ColorMath.describe(this.groupedCell);
        String separatorText = ColorMath.describe(this.separator);
        // The text lists every field as name=value in declaration order inside TypecaseColors( ...
        // ). Flags print as true or false, and colours print in whatever form describe returns.
        StringBuilder builder = new StringBuilder("TypecaseColors(dark=");
        builder.append(this.dark);
        builder.append(", background=");
        builder.append(backgroundText);
        builder.append(", primary=");
        builder.append(primaryText).append(", secondary=").append(secondaryText).append(", tertiary=");
        builder.append(tertiaryText).append(", quaternary=").append(quaternaryText).append(", stroke=");
        builder.append(strokeText).append(", badgeStroke=").append(badgeStrokeText).append(", material=");
        builder.append(materialText).append(", glass=").append(glassText).append(", glassShade=");
        builder.append(glassShadeText).append(", glassLabel=").append(glassLabelText).append(", glassStroke=");
        builder.append(glassStrokeText).append(", solidFill=").append(solidFillText).append(", solidLabel=");
        builder.append(solidLabelText).append(", pressDisc=").append(pressDiscText).append(", groupedBackground=");
        builder.append(groupedBackgroundText).append(", groupedCell=").append(groupedCellText).append(", separator=");
        builder.append(separatorText);
        builder.append(", onColour=");
        builder.append(this.onColour);
        builder.append(")");
        return builder.toString();
    }
}
