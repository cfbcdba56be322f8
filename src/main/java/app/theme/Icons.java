package app.theme;

import com.jallaza.colophon.ValueSupplier;
import d0.P_2;
import d0.s_2;
import i0.d_2;
import i0.e_2;
import i0.f_2;
import t2.g_2;
import t2.k_2;

public final class Icons {
    public static final k_2 emptyIcon;
    public static final k_2 syncIcon;
    public static final k_2 waveformIcon;

    static {
        // Only three results are kept in fields; the other calls' return values are not stored.
        // These calls run in textual order during class initialisation.
        emptyIcon = X1.a_2.P(new ValueSupplier(13));
        X1.a_2.P(new ValueSupplier(24));
        syncIcon = X1.a_2.P(new IconProvider(5));
        X1.a_2.P(new IconProvider(16));
        X1.a_2.P(new IconProvider(21));
        X1.a_2.P(new IconProvider(22));
        X1.a_2.P(new IconProvider(23));
        X1.a_2.P(new IconProvider(24));
        X1.a_2.P(new IconProvider(25));
        // 26 has no case in IconProvider, so this builds the default "cloud" icon.
        X1.a_2.P(new IconProvider(26));
        X1.a_2.P(new ValueSupplier(14));
        X1.a_2.P(new ValueSupplier(15));
        X1.a_2.P(new ValueSupplier(16));
        X1.a_2.P(new ValueSupplier(17));
        X1.a_2.P(new ValueSupplier(18));
        X1.a_2.P(new ValueSupplier(19));
        X1.a_2.P(new ValueSupplier(20));
        X1.a_2.P(new ValueSupplier(21));
        X1.a_2.P(new ValueSupplier(22));
        X1.a_2.P(new ValueSupplier(23));
        X1.a_2.P(new ValueSupplier(25));
        X1.a_2.P(new ValueSupplier(26));
        X1.a_2.P(new ValueSupplier(27));
        X1.a_2.P(new ValueSupplier(28));
        X1.a_2.P(new ValueSupplier(29));
        X1.a_2.P(new IconProvider(0));
        X1.a_2.P(new IconProvider(1));
        X1.a_2.P(new IconProvider(2));
        X1.a_2.P(new IconProvider(3));
        waveformIcon = X1.a_2.P(new IconProvider(4));
        X1.a_2.P(new IconProvider(6));
        X1.a_2.P(new IconProvider(7));
        X1.a_2.P(new IconProvider(8));
        X1.a_2.P(new IconProvider(9));
        X1.a_2.P(new IconProvider(10));
        X1.a_2.P(new IconProvider(11));
        X1.a_2.P(new IconProvider(12));
        X1.a_2.P(new IconProvider(13));
        X1.a_2.P(new IconProvider(14));
        X1.a_2.P(new IconProvider(15));
        X1.a_2.P(new IconProvider(17));
        X1.a_2.P(new IconProvider(18));
        X1.a_2.P(new IconProvider(19));
        X1.a_2.P(new IconProvider(20));
        // Icon names paired with their symbol names
        u2.y_2.a0(new g_2[]{new g_2("chevronForward", "chevron.right"), new g_2("chevronBack", "chevron.left"), new g_2("chevronDown", "chevron.down"), new g_2("arrowForward", "arrow.right"), new g_2("search", "magnifyingglass"), new g_2("clock", "clock"), new g_2("checkCircle", "checkmark.circle.fill"), new g_2("check", "checkmark"), new g_2("tray", "tray.full"), new g_2("warning", "exclamationmark.triangle.fill"), new g_2("exclamationCircle", "exclamationmark.circle"), new g_2("cloud", "icloud"), new g_2("close", "xmark"), new g_2("books", "books.vertical"), new g_2("copy", "doc.on.doc"), new g_2("share", "square.and.arrow.up"), new g_2("openExternal", "arrow.up.right"), new g_2("plus", "plus"), new g_2("removeCircle", "xmark.circle.fill"), new g_2("playCircle", "play.circle.fill"), new g_2("note", "square.and.pencil"), new g_2("list", "list.bullet"), new g_2("shield", "lock.shield"), new g_2("bookmark", "bookmark"), new g_2("download", "arrow.down.circle"), new g_2("chapters", "list.bullet.indent"), new g_2("queue", "text.badge.plus"), new g_2("sleep", "moon.zzz"), new g_2("speed", "gauge.with.dots.needle.50percent"), new g_2("more", "ellipsis"), new g_2("follow", "plus.circle"), new g_2("play", "play.fill"), new g_2("pause", "pause.fill"), new g_2("stop", "stop.fill"), new g_2("forwardToEnd", "forward.end.fill"), new g_2("info", "info.circle"), new g_2("sliders", "slider.horizontal.3"), new g_2("globe", "globe"), new g_2("envelope", "envelope"), new g_2("question", "questionmark.circle"), new g_2("heart", "heart"), new g_2("sync", "arrow.triangle.2.circlepath"), new g_2("waveform", "waveform"), new g_2("block", "nosign")});
    }

    /** Adds a closed circle made of two half arcs to the path. */
    public static void addCircle(f_2 path, float centerX, float centerY, float radius) {
        // The path starts at the circle's left edge, arcs to the right edge, then arcs back. For
        // centre (12, 12) and radius 9.5, it runs from (2.5, 12) to (21.5, 12) and back.
        float left = centerX - radius;
        path.e(left, centerY);
        path.a(radius, radius, true, true, centerX + radius, centerY);
        path.a(radius, radius, true, true, left, centerY);
        // Closes the subpath, so shapes added after this start a new one.
        path.b();
    }

    /**
     * Builds a 24 by 24 icon drawn as a stroked outline at width 2, with no fill.
     */
    public static e_2 icon(String name, boolean autoMirror, H2.c_2 drawPath) {
        d_2 builder = new d_2(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, autoMirror, 96);
        P_2 stroke = new P_2(s_2.b);
        f_2 path = new f_2();
        // Called once. drawPath must add all segments before the path nodes are handed to the
        // builder.
        drawPath.invoke(path);
        d_2.a(builder, path.a, 0, null, stroke, 2.0f, 1, 1);
        return builder.b();
    }
}
