/*
 * Implements a Kotlin Function0 that builds a new ImageVector on every call, with the vector
 * chosen by the stored index. Most cases pass a name, a mirroring flag and a drawer function to
 * Icons.icon, which strokes whatever the drawer adds to an empty PathBuilder. Six cases (play,
 * pause, stop, forwardToEnd, checkCircle, warning) lay out filled geometry inline instead and hand
 * it straight to Vectors.addPath. Icons wraps many instances in Kotlin lazies, and each lazy calls
 * invoke at most once.
 */
package app.theme;

import app.ui.icons.DispatchFunction;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import app.graphics.Vectors;
import kotlin.jvm.functions.Function0;
import java.util.ArrayList;

/** Builds the icon vector selected by the index. */
public final class IconProvider implements Function0<Object> {
    /**
     * Selects which icon invoke() builds. Values 0 to 25 have their own case. Anything else, including
     * negatives and 26, falls to the default case and gives "cloud".
     */
    public final int index;

    /**
     * There is no range check here; the index is only interpreted when invoke runs.
     */
    public IconProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Delegating cases differ only in name, the autoMirror flag (true for chapters, queue and
        // arrowForward) and the drawer object, which Icons.icon invokes on a fresh PathBuilder.
        switch (this.index) {
            case 0:
                return Icons.icon("chapters", true, new IconPathDrawer(12));
            case 1:
                return Icons.icon("queue", true, new IconPathDrawer(10));
            case 2:
                return Icons.icon("sleep", false, new DispatchFunction(20));
            case 3:
                return Icons.icon("speed", false, new IconPathDrawer(2));
            case 4:
                return Icons.icon("more", false, new IconPathDrawer(8));
            case 5:
                return Icons.icon("arrowForward", true, new IconPathDrawer(9));
            case 6:
                return Icons.icon("follow", false, new IconPathDrawer(3));
            case 7: {
                // Right-pointing triangle: the left edge is at x 7 from y 4.5 to 19.5 and the tip
                // is at (19.5, 12), so it is 12.5 wide, 15 tall and centred on y 12. The nodes are
                // listed directly, and 32 is only the list's initial capacity.
                ImageVector.Builder builder = Vectors.builder("play", false);
                Brush fill = Vectors.black();
                ArrayList<PathNode> nodes = new ArrayList<>(32);
                nodes.add(new PathNode.MoveTo(7.0f, 4.5f));
                nodes.add(new PathNode.LineTo(19.5f, 12.0f));
                nodes.add(new PathNode.LineTo(7.0f, 19.5f));
                nodes.add(PathNode.Close.INSTANCE);
                // Fill only: the stroke brush is null and the stroke width 0, the reverse of the
                // stroked outline Icons.icon produces.
                Vectors.addPath(builder, nodes, 0, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 8: {
                // Two bars, each 4 wide (x 6 to 10 and 14 to 18) and 15 tall, with a gap of 4.
                // Each rectangle is closed before the next moveTo, so they stay separate
                // sub-paths.
                ImageVector.Builder builder = Vectors.builder("pause", false);
                Brush fill = Vectors.black();
                PathBuilder path = new PathBuilder();
                path.moveTo(6.0f, 4.5f);
                path.lineTo(10.0f, 4.5f);
                path.lineTo(10.0f, 19.5f);
                path.lineTo(6.0f, 19.5f);
                path.close();
                path.moveTo(14.0f, 4.5f);
                path.lineTo(18.0f, 4.5f);
                path.lineTo(18.0f, 19.5f);
                path.lineTo(14.0f, 19.5f);
                path.close();
                Vectors.addPath(builder, path.getNodes(), 0, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 9: {
                // A square of side 12 from (6, 6) to (18, 18), centred on (12, 12) like the play
                // triangle and the pause bars.
                ImageVector.Builder builder = Vectors.builder("stop", false);
                Brush fill = Vectors.black();
                ArrayList<PathNode> nodes = new ArrayList<>(32);
                nodes.add(new PathNode.MoveTo(6.0f, 6.0f));
                nodes.add(new PathNode.LineTo(18.0f, 6.0f));
                nodes.add(new PathNode.LineTo(18.0f, 18.0f));
                nodes.add(new PathNode.LineTo(6.0f, 18.0f));
                nodes.add(PathNode.Close.INSTANCE);
                Vectors.addPath(builder, nodes, 0, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 10: {
                // autoMirror is true here, unlike play, pause and stop. A triangle from x 5 to its
                // tip at x 15 is followed by a bar from x 16 to 19, leaving a one-unit gap, and
                // both span y 5 to 19.
                ImageVector.Builder builder = Vectors.builder("forwardToEnd", true);
                Brush fill = Vectors.black();
                PathBuilder path = new PathBuilder();
                path.moveTo(5.0f, 5.0f);
                path.lineTo(15.0f, 12.0f);
                path.lineTo(5.0f, 19.0f);
                path.close();
                path.moveTo(16.0f, 5.0f);
                path.lineTo(19.0f, 5.0f);
                path.lineTo(19.0f, 19.0f);
                path.lineTo(16.0f, 19.0f);
                path.close();
                Vectors.addPath(builder, path.getNodes(), 0, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 11:
                return Icons.icon("info", false, new IconPathDrawer(23));
            case 12:
                return Icons.icon("sliders", false, new IconPathDrawer(20));
            case 13:
                return Icons.icon("globe", false, new IconPathDrawer(1));
            case 14:
                return Icons.icon("envelope", false, new DispatchFunction(23));
            case 15:
                return Icons.icon("question", false, new DispatchFunction(25));
            case 16:
                return Icons.icon("search", false, new DispatchFunction(29));
            case 17:
                return Icons.icon("heart", false, new IconPathDrawer(19));
            case 18:
                return Icons.icon("sync", false, new IconPathDrawer(5));
            case 19:
                return Icons.icon("waveform", false, new IconPathDrawer(4));
            case 20:
                return Icons.icon("block", false, new IconPathDrawer(18));
            case 21:
                return Icons.icon("clock", false, new DispatchFunction(22));
            case 22: {
                ImageVector.Builder builder = Vectors.builder("checkCircle", false);
                Brush fill = Vectors.black();
                PathBuilder path = new PathBuilder();
                // The circle spans 2.5 to 21.5 on both axes. The tick is then traced as one closed
                // six-point outline lying inside it.
                Icons.addCircle(path, 12.0f, 12.0f, 9.5f);
                path.moveTo(7.6f, 12.3f);
                path.lineTo(10.6f, 15.3f);
                path.lineTo(16.6f, 9.0f);
                path.lineTo(15.3f, 7.7f);
                path.lineTo(10.6f, 12.6f);
                path.lineTo(8.9f, 11.0f);
                path.close();
                // This call and the warning case pass 1 as the third argument, where the other
                // inline shapes pass 0. Both of them put an outer shape and inner sub-paths into
                // one path.
                Vectors.addPath(builder, path.getNodes(), 1, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 23:
                return Icons.icon("tray", false, new IconPathDrawer(17));
            case 24: {
                ImageVector.Builder builder = Vectors.builder("warning", false);
                Brush fill = Vectors.black();
                PathBuilder path = new PathBuilder();
                // The triangle has its apex at (12, 3) and a base from x 2 to 22 at y 20.5. Inside
                // it, a bar narrows from 2 wide at y 9 to 1.4 wide at y 14.8. Below that, a dot of
                // radius 1.1 centred at (12, 17.5) has its top at 16.4, leaving a 1.6 gap under
                // the bar.
                path.moveTo(12.0f, 3.0f);
                path.lineTo(22.0f, 20.5f);
                path.lineTo(2.0f, 20.5f);
                path.close();
                path.moveTo(11.0f, 9.0f);
                path.lineTo(13.0f, 9.0f);
                path.lineTo(12.7f, 14.8f);
                path.lineTo(11.3f, 14.8f);
                path.close();
                Icons.addCircle(path, 12.0f, 17.5f, 1.1f);
                Vectors.addPath(builder, path.getNodes(), 1, fill, null, 0.0f, 0, 0);
                return builder.build();
            }
            case 25:
                return Icons.icon("exclamationCircle", false, new DispatchFunction(24));
            default:
                return Icons.icon("cloud", false, new DispatchFunction(18));
        }
    }
}
