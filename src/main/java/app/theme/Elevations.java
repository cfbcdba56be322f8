package app.theme;

import K.S0_2;
import com.jallaza.colophon.ValueSupplier;

public abstract class Elevations {
    public static final S0_2 elevation;

    static {
        // Built once when the class initialises. Every reader shares this single elevation
        // instance.
        ValueSupplier valueSupplier = new ValueSupplier(6);
        elevation = new S0_2(valueSupplier);
    }
}
