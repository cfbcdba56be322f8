/*
 * Delegates colour-set creation for a dark flag and accessibility policy to Palettes.resolve.
 */
package app.theme;

import palette.Palettes;

public final class ColorSchemeFactory implements ColorSchemeSource {
    @Override
    public final TypecaseColors create(boolean isDark, AccessibilityPolicy accessibilityPolicy) {
        return Palettes.resolve(isDark, accessibilityPolicy);
    }
}
