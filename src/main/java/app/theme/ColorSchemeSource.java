/*
 * Contract for producing a colour set from a dark flag and accessibility policy.
 */
package app.theme;

public interface ColorSchemeSource {
    TypecaseColors create(boolean isDark, AccessibilityPolicy accessibilityPolicy);
}
