/*
 * Holds six accessibility flags as an immutable value; the constructor lets a bit mask switch off
 * individual requested flags, and equals, hashCode and toString cover all six fields, so two
 * policies built from different masks and inputs compare equal whenever the resulting flags match.
 */
package app.theme;

public final class AccessibilityPolicy {
    public final boolean increasedContrast;
    public final boolean largeText;
    public final boolean monochrome;
    public final boolean reduceMotion;
    public final boolean reduceTransparency;
    public final boolean removeAnimations;

    // Each set bit of the mask falls back to false for the matching flag.
    public AccessibilityPolicy(int mask, boolean reduceMotion, boolean reduceTransparency, boolean increasedContrast, boolean largeText, boolean removeAnimations) {
        // Bit 1 governs reduceMotion, 2 reduceTransparency, 4 increasedContrast, 8 largeText and
        // 16 removeAnimations, and other bits are ignored. Example: mask 5 with every argument
        // true leaves reduceTransparency, largeText and removeAnimations true and the other two
        // false.
        this.reduceMotion = (mask & 1) != 0 ? false : reduceMotion;
        this.reduceTransparency = (mask & 2) != 0 ? false : reduceTransparency;
        this.increasedContrast = (mask & 4) != 0 ? false : increasedContrast;
        this.largeText = (mask & 8) != 0 ? false : largeText;
        this.removeAnimations = (mask & 16) != 0 ? false : removeAnimations;
        // monochrome has no constructor argument, so it is false in every instance.
        this.monochrome = false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityPolicy)) {
            return false;
        }
        AccessibilityPolicy accessibilityPolicy = (AccessibilityPolicy) obj;
        return this.reduceMotion == accessibilityPolicy.reduceMotion && this.reduceTransparency == accessibilityPolicy.reduceTransparency && this.increasedContrast == accessibilityPolicy.increasedContrast && this.largeText == accessibilityPolicy.largeText && this.removeAnimations == accessibilityPolicy.removeAnimations && this.monochrome == accessibilityPolicy.monochrome;
    }

    public final int hashCode() {
        // Standard 31-multiplier chain over the fields in the same order equals checks them, with
        // monochrome added last.
        int hash = Boolean.hashCode(this.reduceMotion) * 31;
        hash = (hash + Boolean.hashCode(this.reduceTransparency)) * 31;
        hash = (hash + Boolean.hashCode(this.increasedContrast)) * 31;
        hash = (hash + Boolean.hashCode(this.largeText)) * 31;
        hash = (hash + Boolean.hashCode(this.removeAnimations)) * 31;
        return Boolean.hashCode(this.monochrome) + hash;
    }

    public final String toString() {
        return "AccessibilityPolicy(reduceMotion=" + this.reduceMotion + ", reduceTransparency=" + this.reduceTransparency + ", increasedContrast=" + this.increasedContrast + ", largeText=" + this.largeText + ", removeAnimations=" + this.removeAnimations + ", monochrome=" + this.monochrome + ")";
    }
}
