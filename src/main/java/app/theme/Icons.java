/*
 * Holds lazily built icon vectors and the helpers that build them. The static initialiser wraps
 * ValueSupplier and IconProvider instances in Kotlin lazies and keeps three of them in fields;
 * each lazy runs its function only on first access. icon gives every delegating IconProvider case
 * the same stroked look: a drawer function fills an empty PathBuilder, and the nodes are added
 * unfilled with a black brush at width 2. addCircle lets inline shapes embed full circles.
 */
package app.theme;

import com.jallaza.colophon.ValueSupplier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.graphics.Vectors;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class Icons {
    public static final Lazy emptyIcon;
    /**
     * Built from IconProvider(5), which the switch maps to the icon named arrowForward.
     */
    public static final Lazy syncIcon;
    /**
     * Built from IconProvider(4), whose case gives the icon named more.
     */
    public static final Lazy waveformIcon;

    static {
        // Creating these lazies runs none of the factories. Each one runs when its value is first
        // read, and under Kotlin's default synchronized mode concurrent first reads still produce
        // a single instance.
        emptyIcon = LazyKt.lazy(new ValueSupplier(13));
        LazyKt.lazy(new ValueSupplier(24));
        syncIcon = LazyKt.lazy(new IconProvider(5));
        LazyKt.lazy(new IconProvider(16));
        LazyKt.lazy(new IconProvider(21));
        LazyKt.lazy(new IconProvider(22));
        LazyKt.lazy(new IconProvider(23));
        LazyKt.lazy(new IconProvider(24));
        LazyKt.lazy(new IconProvider(25));
        LazyKt.lazy(new IconProvider(26));
        LazyKt.lazy(new ValueSupplier(14));
        LazyKt.lazy(new ValueSupplier(15));
        LazyKt.lazy(new ValueSupplier(16));
        LazyKt.lazy(new ValueSupplier(17));
        LazyKt.lazy(new ValueSupplier(18));
        LazyKt.lazy(new ValueSupplier(19));
        LazyKt.lazy(new ValueSupplier(20));
        LazyKt.lazy(new ValueSupplier(21));
        LazyKt.lazy(new ValueSupplier(22));
        LazyKt.lazy(new ValueSupplier(23));
        LazyKt.lazy(new ValueSupplier(25));
        LazyKt.lazy(new ValueSupplier(26));
        LazyKt.lazy(new ValueSupplier(27));
        LazyKt.lazy(new ValueSupplier(28));
        LazyKt.lazy(new ValueSupplier(29));
        LazyKt.lazy(new IconProvider(0));
        LazyKt.lazy(new IconProvider(1));
        LazyKt.lazy(new IconProvider(2));
        LazyKt.lazy(new IconProvider(3));
        waveformIcon = LazyKt.lazy(new IconProvider(4));
        LazyKt.lazy(new IconProvider(6));
        LazyKt.lazy(new IconProvider(7));
        LazyKt.lazy(new IconProvider(8));
        LazyKt.lazy(new IconProvider(9));
        LazyKt.lazy(new IconProvider(10));
        LazyKt.lazy(new IconProvider(11));
        LazyKt.lazy(new IconProvider(12));
        LazyKt.lazy(new IconProvider(13));
        LazyKt.lazy(new IconProvider(14));
        LazyKt.lazy(new IconProvider(15));
        LazyKt.lazy(new IconProvider(17));
        LazyKt.lazy(new IconProvider(18));
        LazyKt.lazy(new IconProvider(19));
        LazyKt.lazy(new IconProvider(20));
        // Icon names paired with their symbol names
        MapsKt.mapOf(new Pair[]{new Pair("chevronForward", "chevron.right"), new Pair("chevronBack", "chevron.left"), new Pair("chevronDown", "chevron.down"), new Pair("arrowForward", "arrow.right"), new Pair("search", "magnifyingglass"), new Pair("clock", "clock"), new Pair("checkCircle", "checkmark.circle.fill"), new Pair("check", "checkmark"), new Pair("tray", "tray.full"), new Pair("warning", "exclamationmark.triangle.fill"), new Pair("exclamationCircle", "exclamationmark.circle"), new Pair("cloud", "icloud"), new Pair("close", "xmark"), new Pair("books", "books.vertical"), new Pair("copy", "doc.on.doc"), new Pair("share", "square.and.arrow.up"), new Pair("openExternal", "arrow.up.right"), new Pair("plus", "plus"), new Pair("removeCircle", "xmark.circle.fill"), new Pair("playCircle", "play.circle.fill"), new Pair("note", "square.and.pencil"), new Pair("list", "list.bullet"), new Pair("shield", "lock.shield"), new Pair("bookmark", "bookmark"), new Pair("download", "arrow.down.circle"), new Pair("chapters", "list.bullet.indent"), new Pair("queue", "text.badge.plus"), new Pair("sleep", "moon.zzz"), new Pair("speed", "gauge.with.dots.needle.50percent"), new Pair("more", "ellipsis"), new Pair("follow", "plus.circle"), new Pair("play", "play.fill"), new Pair("pause", "pause.fill"), new Pair("stop", "stop.fill"), new Pair("forwardToEnd", "forward.end.fill"), new Pair("info", "info.circle"), new Pair("sliders", "slider.horizontal.3"), new Pair("globe", "globe"), new Pair("envelope", "envelope"), new Pair("question", "questionmark.circle"), new Pair("heart", "heart"), new Pair("sync", "arrow.triangle.2.circlepath"), new Pair("waveform", "waveform"), new Pair("block", "nosign")});
    }

    /** Adds a closed circle made of two half arcs to the path. */
    public static void addCircle(PathBuilder path, float centerX, float centerY, float radius) {
        // The path starts at the leftmost point and sweeps through the rightmost point and back as
        // two half arcs, because an SVG-style arc that ends where it starts draws nothing. For
        // centre (12, 12) and radius 9.5 it runs from (2.5, 12) to (21.5, 12) and back.
        float left = centerX - radius;
        path.moveTo(left, centerY);
        path.arcTo(radius, radius, 0.0f, true, true, centerX + radius, centerY);
        path.arcTo(radius, radius, 0.0f, true, true, left, centerY);
        path.close();
    }

    /**
     * Builds a new ImageVector on every call. drawPath must be invoked before getNodes is read, or
     * the path would be empty, and its return value is ignored. The nodes are then added with a
     * null fill, a black stroke brush and a stroke width of 2.
     */
    public static ImageVector icon(String name, boolean autoMirror, Function1 drawPath) {
        ImageVector.Builder builder = Vectors.builder(name, autoMirror);
        Brush stroke = Vectors.black();
        PathBuilder path = new PathBuilder();
        drawPath.invoke(path);
        Vectors.addPath(builder, path.getNodes(), 0, null, stroke, 2.0f, 1, 1);
        return builder.build();
    }
}
