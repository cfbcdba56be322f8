package q;

import java.util.concurrent.atomic.AtomicReference;

public final class H_2 {
    public final AtomicReference a = new AtomicReference<>(null);
    public final Z2.c_2 b = Z2.d_2.a();

    /**
     * Wraps instance and block in a G_2 tagged 1 and passes the continuation along.
     */
    public static Object a(H_2 instance, H2.c_2 block, x2.c_2 continuation) {
        return Q2.z_2.f(new G_2(1, instance, block, null), continuation);
    }
}
