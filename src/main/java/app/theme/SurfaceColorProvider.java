package app.theme;

/**
 * Default for cardColorsLocal that wraps the same fixed color on every call.
 */
public final class SurfaceColorProvider implements H2.a_2 {
    public static final SurfaceColorProvider INSTANCE = new SurfaceColorProvider();

    @Override
    public final Object a() {
        long color = d0.I_2.d(4284960932L);
        return new d0.s_2(color);
    }
}
