package app.theme;

import B.i0_2;
import d0.s_2;
import h3.b_2;

/**
 * An immutable colour set made of two flags and eighteen colours packed as longs. Equality,
 * hashing and text output each cover all twenty fields. Any field added must be added to all
 * three, or equal sets could hash differently.
 */
public final class TypecaseColors {
    public final boolean dark;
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
     * Twenty positional parameters, eighteen of them long. Swapping two colours still compiles, so
     * callers must follow the declaration order exactly.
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
     * Compares the two flags with == and every colour with s_2.c. It returns at the first field
     * that differs, taking them in declaration order.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypecaseColors)) {
            return false;
        }
        TypecaseColors typecaseColors = (TypecaseColors) obj;
        if (this.dark != typecaseColors.dark) {
            return false;
        }
        if (!s_2.c(this.background, typecaseColors.background)) {
            return false;
        }
        if (!s_2.c(this.primary, typecaseColors.primary)) {
            return false;
        }
        if (!s_2.c(this.secondary, typecaseColors.secondary)) {
            return false;
        }
        if (!s_2.c(this.tertiary, typecaseColors.tertiary)) {
            return false;
        }
        if (!s_2.c(this.quaternary, typecaseColors.quaternary)) {
            return false;
        }
        if (!s_2.c(this.stroke, typecaseColors.stroke)) {
            return false;
        }
        if (!s_2.c(this.badgeStroke, typecaseColors.badgeStroke)) {
            return false;
        }
        if (!s_2.c(this.material, typecaseColors.material)) {
            return false;
        }
        if (!s_2.c(this.glass, typecaseColors.glass)) {
            return false;
        }
        if (!s_2.c(this.glassShade, typecaseColors.glassShade)) {
            return false;
        }
        if (!s_2.c(this.glassLabel, typecaseColors.glassLabel)) {
            return false;
        }
        if (!s_2.c(this.glassStroke, typecaseColors.glassStroke)) {
            return false;
        }
        if (!s_2.c(this.solidFill, typecaseColors.solidFill)) {
            return false;
        }
        if (!s_2.c(this.solidLabel, typecaseColors.solidLabel)) {
            return false;
        }
        if (!s_2.c(this.pressDisc, typecaseColors.pressDisc)) {
            return false;
        }
        if (!s_2.c(this.groupedBackground, typecaseColors.groupedBackground)) {
            return false;
        }
        if (!s_2.c(this.groupedCell, typecaseColors.groupedCell)) {
            return false;
        }
        if (!s_2.c(this.separator, typecaseColors.separator)) {
            return false;
        }
        return this.onColour == typecaseColors.onColour;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash from dark. Boolean.hashCode gives 1231 for true and 1237 for false, so
        // dark=true starts at 1231 * 31 = 38161.
        int hash = Boolean.hashCode(this.dark) * 31;
        // background is the innermost call and separator the outermost, each folded in with
        // multiplier 31. onColour is added last and is not multiplied. Reordering the calls gives
        // different hashes but keeps the contract, as long as every field equals reads is still
        // hashed.
        return Boolean.hashCode(this.onColour) + b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(hash, this.background, 31), this.primary, 31), this.secondary, 31), this.tertiary, 31), this.quaternary, 31), this.stroke, 31), this.badgeStroke, 31), this.material, 31), this.glass, 31), this.glassShade, 31), this.glassLabel, 31), this.glassStroke, 31), this.solidFill, 31), this.solidLabel, 31), this.pressDisc, 31), this.groupedBackground, 31), this.groupedCell, 31), this.separator, 31);
    }

    @Override
    public final String toString() {
        // Each colour is formatted through s_2.i before any text is appended.
        String backgroundText = s_2.i(this.background);
        String primaryText = s_2.i(this.primary);
        String secondaryText = s_2.i(this.secondary);
        String tertiaryText = s_2.i(this.tertiary);
        String quaternaryText = s_2.i(this.quaternary);
        String strokeText = s_2.i(this.stroke);
        String badgeStrokeText = s_2.i(this.badgeStroke);
        String materialText = s_2.i(this.material);
        String glassText = s_2.i(this.glass);
        String glassShadeText = s_2.i(this.glassShade);
        String glassLabelText = s_2.i(this.glassLabel);
        String glassStrokeText = s_2.i(this.glassStroke);
        String solidFillText = s_2.i(this.solidFill);
        String solidLabelText = s_2.i(this.solidLabel);
        String pressDiscText = s_2.i(this.pressDisc);
        String groupedBackgroundText = s_2.i(this.groupedBackground);
        String groupedCellText = s_2.i(this.groupedCell);
        String separatorText = s_2.i(this.separator);
        StringBuilder builder = new StringBuilder("TypecaseColors(dark=");
        builder.append(this.dark);
        builder.append(", background=");
        builder.append(backgroundText);
        builder.append(", primary=");
        // Each call takes a value, the next label, the next value and the label after that. The
        // last label of one call leads into the first value of the next.
        i0_2.u(builder, primaryText, ", secondary=", secondaryText, ", tertiary=");
        i0_2.u(builder, tertiaryText, ", quaternary=", quaternaryText, ", stroke=");
        i0_2.u(builder, strokeText, ", badgeStroke=", badgeStrokeText, ", material=");
        i0_2.u(builder, materialText, ", glass=", glassText, ", glassShade=");
        i0_2.u(builder, glassShadeText, ", glassLabel=", glassLabelText, ", glassStroke=");
        i0_2.u(builder, glassStrokeText, ", solidFill=", solidFillText, ", solidLabel=");
        i0_2.u(builder, solidLabelText, ", pressDisc=", pressDiscText, ", groupedBackground=");
        i0_2.u(builder, groupedBackgroundText, ", groupedCell=", groupedCellText, ", separator=");
        // separator is appended on its own because the paired calls end on its label.
        builder.append(separatorText);
        builder.append(", onColour=");
        builder.append(this.onColour);
        builder.append(")");
        return builder.toString();
    }
}
