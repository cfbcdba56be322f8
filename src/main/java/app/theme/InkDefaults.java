package app.theme;

import K.R0_2;
import K.S0_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.jallaza.colophon.ValueSupplier;

/**
 * Composition locals for theming, together with the entry point that resolves them and provides
 * them to the content below.
 */
public abstract class InkDefaults {
    public static final S0_2 enabledLocal;
    public static final S0_2 chipColorsLocal = new S0_2(new ValueSupplier(8));
    public static final S0_2 cardColorsLocal = new S0_2(SurfaceColorProvider.INSTANCE);
    public static final S0_2 borderColorsLocal = new S0_2(new ValueSupplier(9));
    public static final S0_2 contentColorLocal = new S0_2(new ValueSupplier(10));
    public static final S0_2 shapeLocal = new S0_2(new ValueSupplier(11));

    static {
        enabledLocal = new S0_2(new ValueSupplier(12));
    }

    /**
     * Bit 0 of defaults takes the theme from chipColorsLocal, and bit 0x10 takes the source from
     * shapeLocal. All seven locals are provided before content runs.
     */
    public static final void ThemedContent(Theme theme, boolean darkTheme, AccessibilityPolicy accessibility, ColorSchemeSource colorSchemeSource, boolean tonalElevation, S.a_2 content, K.p_2 composer, int changed, int defaults) {
        ColorSchemeSource source = colorSchemeSource;
        composer.S(-1527842031);
        Theme currentTheme;
        int dirty;
        // Each parameter has a slot in changed. A zero slot means the composer is asked: 4 marks
        // the theme as different, 2 as the same. A defaulted theme always counts as the same.
        if ((changed & 6) == 0) {
            int themeBits;
            if ((defaults & 1) == 0) {
                currentTheme = theme;
                if (composer.f(theme)) {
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
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(darkTheme) ? 32 : 16;
        }
        // The 0x180 slot becomes "same" when the caller left it zero, and 0xc00 is always set, so
        // neither slot can block skipping.
        int dirty2 = ((changed & 0x180) == 0 ? dirty | 0x80 : dirty) | 0xc00;
        if ((changed & 0x6000) == 0) {
            // A defaulted source always counts as the same (8192). Bit 0x8000 of changed decides
            // whether composer.f or composer.h does the comparison.
            dirty2 |= (defaults & 0x10) == 0 && ((0x8000 & changed) == 0 ? composer.f(colorSchemeSource) : composer.h(colorSchemeSource)) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty2 |= 0x10000;
        }
        AccessibilityPolicy policy;
        // Skip when no input changed and the composer allows skipping.
        if ((((0x180000 & changed) == 0 ? dirty2 | (composer.h(content) ? 1048576 : 524288) : dirty2) & 0x92493) == 599186 && composer.x()) {
            composer.L();
            policy = accessibility;
        } else {
            composer.N();
            // This is a restart from ThemeStateLambda: the passed values are kept as they are and
            // no locals are read.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.L();
                policy = accessibility;
            } else {
                if ((defaults & 1) != 0) {
                    currentTheme = (Theme) composer.k(chipColorsLocal);
                }
                // A nested call sees TRUE here, because values[5] provides it, and so it reuses
                // the outer policy instead of building a new one.
                if ((Boolean) composer.k(enabledLocal)) {
                    composer.Q(622632088);
                    policy = (AccessibilityPolicy) composer.k(contentColorLocal);
                    composer.p(false);
                } else {
                    composer.Q(622632532);
                    // Both states are remembered per Context. A new Context recreates them, and
                    // otherwise they survive recomposition.
                    Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
                    float fontScale = ((O0.b_2) composer.k(u0.e0_2.f)).o();
                    boolean contextChanged = composer.f(context);
                    Object firstRemembered = composer.G();
                    K.W_2 empty = K.l_2.a;
                    K.W_2 policyKind = K.W_2.k;
                    if (contextChanged || firstRemembered == empty) {
                        firstRemembered = K.d_2.J(X1.a_2.b0(context), policyKind);
                        composer.a0(firstRemembered);
                    }
                    R0_2 firstState = (K.c0_2) firstRemembered;
                    boolean contextChanged2 = composer.f(context);
                    Object secondRemembered = composer.G();
                    if (contextChanged2 || secondRemembered == empty) {
                        secondRemembered = K.d_2.J(X1.a_2.a0(context), policyKind);
                        composer.a0(secondRemembered);
                    }
                    R0_2 secondState = (K.c0_2) secondRemembered;
                    // The effect is rebuilt whenever the context or either state object changes,
                    // so it always refers to the current states.
                    boolean invalid = composer.h(context) | composer.f(firstState) | composer.f(secondState);
                    Object effect = composer.G();
                    if (invalid || effect == empty) {
                        effect = new ContrastAndSemanticsLambda(context, firstState, secondState, 0);
                        composer.a0(effect);
                    }
                    K.d_2.c(context, (H2.c_2) effect, composer);
                    boolean firstValue = (Boolean) firstState.getValue();
                    boolean firstValueAgain = (Boolean) firstState.getValue();
                    boolean secondValue = (Boolean) secondState.getValue();
                    // A font scale of 1.5 or more turns this flag on, so 1.3 gives false and 2.0
                    // gives true. firstState's value fills two positions.
                    policy = new AccessibilityPolicy(32, firstValueAgain, false, secondValue, fontScale >= 1.5f, firstValue);
                    composer.p(false);
                }
                if ((defaults & 0x10) != 0) {
                    source = (ColorSchemeSource) composer.k(shapeLocal);
                } else {
                    source = colorSchemeSource;
                }
                tonalElevation = (Boolean) composer.k(Elevations.elevation);
            }
            composer.q();
            long accent;
            // The theme's contentColor is used unless it equals d0.s_2.g. In that case the system
            // accent1 tone is read instead: 200 for a dark theme, 600 for a light one.
            if (!d0.s_2.c(currentTheme.contentColor, d0.s_2.g)) {
                composer.Q(622644759);
                composer.p(false);
                accent = currentTheme.contentColor;
            } else {
                composer.Q(622645300);
                int colorRes = darkTheme ? android.R.color.system_accent1_200 : android.R.color.system_accent1_600;
                Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
                accent = y0.a_2.a.a(context, colorRes);
                composer.p(false);
            }
            K.q0[] values = new K.q0[7];
            // Built from the final source and policy after default resolution. The same object
            // goes to borderColorsLocal and to the content wrapper.
            InkColors colors = source.create(darkTheme, policy);
            values[0] = shapeLocal.a(source);
            values[1] = chipColorsLocal.a(currentTheme);
            values[2] = cardColorsLocal.a(new d0.s_2(accent));
            values[3] = borderColorsLocal.a(colors);
            values[4] = contentColorLocal.a(policy);
            values[5] = enabledLocal.a(Boolean.TRUE);
            values[6] = Elevations.elevation.a(tonalElevation);
            K.d_2.b(values, S.f_2.b(-1651208239, new app.reader.SettingsScreenContent(colors, 6, content), composer), composer, 56);
        }
        // Registered on both the skip path and the compose path. It captures the resolved values
        // when composing and the incoming ones when skipping.
        K.r0_2 scopeUpdateScope = composer.r();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new ThemeStateLambda(currentTheme, darkTheme, policy, source, tonalElevation, content, changed, defaults);
        }
    }
}
