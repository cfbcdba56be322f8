/*
 * Holds one static Boolean composition local, whose default value comes from ValueSupplier(6)
 * wherever no provider supplies a value.
 */
package app.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import com.jallaza.colophon.ValueSupplier;

public abstract class Elevations {
    public static final StaticProvidableCompositionLocal<Boolean> elevation;

    static {
        ValueSupplier valueSupplier = new ValueSupplier(6);
        elevation = new StaticProvidableCompositionLocal<>((kotlin.jvm.functions.Function0) valueSupplier);
    }
}
