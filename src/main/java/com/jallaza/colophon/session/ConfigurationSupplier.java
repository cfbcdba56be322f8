package com.jallaza.colophon.session;

import H2.a_2;

public final class ConfigurationSupplier implements a_2 {
    public final int kind;

    public ConfigurationSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 yields P256. Any other kind yields the SessionConfiguration.
     */
    @Override public final Object a() {
        switch (this.kind) {
        case 0:
            return P256.create();
        default:
            return SessionConfiguration.create();
        }
    }
}
