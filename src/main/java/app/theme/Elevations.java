package app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import com.jallaza.colophon.ValueSupplier;
import kotlin.jvm.functions.Function0;

public abstract class Elevations {
    public static final ProvidableCompositionLocal<Boolean> elevation;

    static {
        // Built once when the class initialises. Every reader shares this single elevation
        // instance.
        ValueSupplier valueSupplier = new ValueSupplier(6);
        elevation = CompositionLocalKt.staticCompositionLocalOf((Function0) valueSupplier);
    }
}
