/*
 * A HeadingLevel value holding an integer level, equal to another instance exactly when the levels
 * match.
 */
package app.theme;

public final class HeadingLevelStyle implements HeadingLevel {
    public final int level;

    public HeadingLevelStyle(int level) {
        this.level = level;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeadingLevelStyle)) {
            return false;
        }
        return this.level == ((HeadingLevelStyle) obj).level;
    }

    public final int hashCode() {
        // Integer.hashCode returns the level itself, so level 3 hashes to 3.
        return Integer.hashCode(this.level);
    }

    public final String toString() {
        return "heading(level=" + this.level + ")";
    }
}
