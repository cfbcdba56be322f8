/*
 * Returns either P256.curveParams() for kind 0 or SessionConfiguration.defaultAccess() for any
 * other value, calling the source anew on each invoke.
 */
package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function0;

public final class ConfigurationSupplier implements Function0 {
    public final int kind;

    public ConfigurationSupplier(int kind) {
        this.kind = kind;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
        case 0:
            return P256.curveParams();
        default:
            return SessionConfiguration.defaultAccess();
        }
    }
}
