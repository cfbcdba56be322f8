package app.reader;

import com.jallaza.colophon.ValueSupplier;

public abstract class PairingModule {

    /**
     * Static field, built from ValueSupplier(3) when the class loads and shared by all users.
     */
    public static final t2.k_2 pairingModule = X1.a_2.P(new ValueSupplier(3));
}
