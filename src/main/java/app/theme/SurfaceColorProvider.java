package app.theme;

import androidx.compose.ui.graphics.ColorKt;
import app.graphics.ColorMath;
import kotlin.jvm.functions.Function0;

/**
 * Default for accentLocal that wraps the same fixed color on every call.
 */
public final class SurfaceColorProvider implements Function0<Object> {
    public static final SurfaceColorProvider INSTANCE = new SurfaceColorProvider();

    @Override
    public final Object invoke() {
        long color = ColorKt.Color(4284960932L);
        return ColorMath.box(color);
    }
}
