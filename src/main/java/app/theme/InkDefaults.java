/*
 * Declares the composition locals for the theme, the accent colour, the colour set, the
 * accessibility policy, the colour-scheme source and a nesting flag, each with a supplier default.
 * ThemedContent records which inputs changed and may skip entirely. Otherwise it fills defaulted
 * inputs from the locals, takes the policy from policyLocal when nested or derives it from the
 * context and font scale, picks an accent colour, and builds the colour set from the source. It
 * then provides all seven values around the content and registers a restart lambda with the
 * resolved values.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import app.graphics.ColorMath;
import common.ThemeUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.jallaza.colophon.ValueSupplier;

public abstract class InkDefaults {
    /**
     * All of these locals are static, so providing a different value recomposes the whole content
     * below rather than only the readers. ThemedContent sets nestedLocal to true for its content.
     */
    public static final StaticProvidableCompositionLocal<Boolean> nestedLocal;
    public static final StaticProvidableCompositionLocal<Theme> themeLocal = new StaticProvidableCompositionLocal<>((Function0) new ValueSupplier(8));
    /**
     * Holds a boxed colour. Its default comes from SurfaceColorProvider.
     */
    public static final ProvidableCompositionLocal<Object> accentLocal = CompositionLocalKt.staticCompositionLocalOf((Function0) SurfaceColorProvider.INSTANCE);
    public static final ProvidableCompositionLocal<Object> colorsLocal = CompositionLocalKt.staticCompositionLocalOf((Function0) new ValueSupplier(9));
    public static final ProvidableCompositionLocal<AccessibilityPolicy> policyLocal = CompositionLocalKt.staticCompositionLocalOf((Function0) new ValueSupplier(10));
    public static final ProvidableCompositionLocal<ColorSchemeSource> schemeSourceLocal = CompositionLocalKt.staticCompositionLocalOf((Function0) new ValueSupplier(11));

    static {
        nestedLocal = new StaticProvidableCompositionLocal<>((Function0) new ValueSupplier(12));
    }

    /**
     * Bit 0 of defaults takes the theme from themeLocal, and bit 0x10 takes the source from
     * schemeSourceLocal. All seven locals are provided before content runs.
     */
    public static final void ThemedContent(Theme theme, boolean darkTheme, AccessibilityPolicy accessibility, ColorSchemeSource colorSchemeSource, boolean tonalElevation, Function2<? super Composer, ? super Integer, kotlin.Unit> content, Composer composer, int changed, int defaults) {
        ColorSchemeSource source = colorSchemeSource;
        // This key must stay fixed so that the composer can match the group. It pairs with
        // endRestartGroup at the end of the method.
        composer = composer.startRestartGroup(-1527842031);
        Theme currentTheme;
        int dirty;
        // The theme's change slot is bits 0x6, where 4 means changed and 2 means the same. A
        // defaulted theme always counts as the same because its value is read later from
        // themeLocal.
        if ((changed & 6) == 0) {
            int themeBits;
            if ((defaults & 1) == 0) {
                currentTheme = theme;
                if (composer.changed(theme)) {
                    themeBits = 4;
                } else {
                    themeBits = 2;
                }
            } else {
                currentTheme = theme;
                themeBits = 2;
            }
            dirty = themeBits | changed;
        } else {
            currentTheme = theme;
            dirty = changed;
        }
        // darkTheme uses bits 0x30: 32 when it changed and 16 when it is the same.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(darkTheme) ? 32 : 16;
        }
        // When the caller leaves bits 0x180 empty, accessibility is marked as the same without
        // being compared. Bits 0xc00 are always set the same way.
        int dirty2 = ((changed & 0x180) == 0 ? dirty | 0x80 : dirty) | 0xc00;
        if ((changed & 0x6000) == 0) {
            // A defaulted source always counts as the same (8192). Bit 0x8000 of changed decides
            // whether composer.changed or composer.changedInstance does the comparison.
            dirty2 |= (defaults & 0x10) == 0 && ((0x8000 & changed) == 0 ? composer.changed(colorSchemeSource) : composer.changedInstance(colorSchemeSource)) ? 16384 : 8192;
        }
        // Bits 0x30000 are likewise marked as the same when empty, without comparing any value.
        if ((0x30000 & changed) == 0) {
            dirty2 |= 0x10000;
        }
        // In the test below, mask 0x92493 keeps bit 0 and the lower bit of every three-bit slot.
        // The result equals 599186 only when each slot holds its "same" value and bit 0 is clear.
        // If content changed, its slot holds 1048576, which leaves bit 19 clear, so the test fails
        // and the body runs.
        AccessibilityPolicy policy;
        // Skip when no input changed and the composer allows skipping.
        if ((((0x180000 & changed) == 0 ? dirty2 | (composer.changedInstance(content) ? 1048576 : 524288) : dirty2) & 0x92493) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            // On a skip, the caller's accessibility, source and elevation are kept as they are,
            // and the restart lambda captures them.
            policy = accessibility;
        } else {
            composer.startDefaults();
            // Bit 0 of changed marks a restart, which ThemeStateLambda always sets. Unless the
            // defaults were invalidated, the defaults block is skipped and the passed-in values
            // stand. Those are the values resolved on the earlier run.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                policy = accessibility;
            } else {
                if ((defaults & 1) != 0) {
                    currentTheme = composer.consume(themeLocal);
                }
                // Inside another ThemedContent, the outer policy is reused. Otherwise it is
                // rebuilt from this context, and the two branches use separate replace-group keys.
                if (composer.consume(nestedLocal)) {
                    composer.startReplaceGroup(622632088);
                    policy = composer.consume(policyLocal);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(622632532);
                    Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    // The font scale is read directly on each run and only feeds the 1.5 threshold
                    // below.
                    float fontScale = composer.consume(CompositionLocalsKt.getLocalDensity()).getFontScale();
                    boolean contextChanged = composer.changed(context);
                    Object darkModeRemembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    SnapshotMutationPolicy<Object> policyKind = SnapshotStateKt.structuralEqualityPolicy();
                    // The dark-mode state is created once for each context. A new context or the
                    // first composition, where the slot holds Composer.Empty, replaces it with a
                    // fresh state seeded from ThemeUtils.
                    if (contextChanged || darkModeRemembered == empty) {
                        darkModeRemembered = SnapshotStateKt.mutableStateOf(ThemeUtils.isDarkMode(context), policyKind);
                        composer.updateRememberedValue(darkModeRemembered);
                    }
                    MutableState darkModeState = (MutableState) darkModeRemembered;
                    boolean contextChanged2 = composer.changed(context);
                    Object contrastRemembered = composer.rememberedValue();
                    if (contextChanged2 || contrastRemembered == empty) {
                        contrastRemembered = SnapshotStateKt.mutableStateOf(ThemeUtils.isHighContrast(context), policyKind);
                        composer.updateRememberedValue(contrastRemembered);
                    }
                    MutableState contrastState = (MutableState) contrastRemembered;
                    // The effect object is rebuilt when the context or either state object
                    // differs. DisposableEffect is keyed on the context, so it restarts only when
                    // the context changes.
                    boolean invalid = composer.changedInstance(context) | composer.changed(darkModeState) | composer.changed(contrastState);
                    Object effect = composer.rememberedValue();
                    if (invalid || effect == empty) {
                        effect = new ThemeSettingsEffect(context, darkModeState, contrastState, 0);
                        composer.updateRememberedValue(effect);
                    }
                    EffectsKt.DisposableEffect(context, (Function1) effect, composer, 0);
                    boolean darkMode = (Boolean) darkModeState.getValue();
                    boolean darkModeAgain = (Boolean) darkModeState.getValue();
                    boolean highContrast = (Boolean) contrastState.getValue();
                    // A font scale of 1.5 or more turns this flag on, so 1.3 gives false and 2.0
                    // gives true. darkModeState's value fills two positions.
                    policy = new AccessibilityPolicy(32, darkModeAgain, false, highContrast, fontScale >= 1.5f, darkMode);
                    composer.endReplaceGroup();
                }
                if ((defaults & 0x10) != 0) {
                    source = composer.consume(schemeSourceLocal);
                } else {
                    source = colorSchemeSource;
                }
                // On this path the elevation argument is always replaced by the current value of
                // Elevations.elevation, whatever the caller passed.
                tonalElevation = composer.consume(Elevations.elevation);
            }
            composer.endDefaults();
            long accent;
            // The theme's contentColor is used unless it is Color.Unspecified. In that case the system
            // accent1 tone is read instead: 200 for a dark theme, 600 for a light one.
            if (currentTheme.contentColor != new Theme().contentColor) {
                composer.startReplaceGroup(622644759);
                composer.endReplaceGroup();
                accent = currentTheme.contentColor;
            } else {
                composer.startReplaceGroup(622645300);
                int colorRes = darkTheme ? android.R.color.system_accent1_200 : android.R.color.system_accent1_600;
                Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // getColor resolves the resource against the context theme to an ARGB int, and
                // Color turns that int into a packed colour value.
                accent = ColorKt.Color(context.getResources().getColor(colorRes, context.getTheme()));
                composer.endReplaceGroup();
            }
            // The source and policy are final at this point, whichever path produced them.
            ProvidedValue<?>[] values = new ProvidedValue<?>[7];
            // Built from the final source and policy after default resolution. The same object
            // goes to colorsLocal and to the content wrapper.
            TypecaseColors colors = source.create(darkTheme, policy);
            values[0] = schemeSourceLocal.provides(source);
            values[1] = themeLocal.provides(currentTheme);
            values[2] = accentLocal.provides(ColorMath.box(accent));
            values[3] = colorsLocal.provides(colors);
            values[4] = policyLocal.provides(policy);
            values[5] = nestedLocal.provides(Boolean.TRUE);
            values[6] = Elevations.elevation.provides(tonalElevation);
            // The content runs inside SettingsScreenContent kind 6, which sets the text colour and style.
            Function2<Composer, Integer, kotlin.Unit> body = (bodyComposer, bodyChanged) -> {
                new app.reader.SettingsScreenContent(colors, 6, content).invoke(bodyComposer, 0);
                return kotlin.Unit.INSTANCE;
            };
            // rememberComposableLambda with this fixed key keeps one lambda instance across
            // recompositions and swaps in the new body, so the provider sees a stable function.
            CompositionLocalKt.CompositionLocalProvider(values, (Function2) ComposableLambdaKt.rememberComposableLambda(-1651208239, true, body, composer, 54), composer, 56);
        }
        // endRestartGroup can return null, and then no restart is registered. Otherwise the
        // runtime can rerun ThemedContent alone with the resolved theme, policy, source and
        // elevation, plus the original changed and defaults masks.
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope((Function2) new ThemeStateLambda(currentTheme, darkTheme, policy, source, tonalElevation, content, changed, defaults));
        }
    }
}
