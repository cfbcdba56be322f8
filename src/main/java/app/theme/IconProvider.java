package app.theme;

import app.ui.icons.DispatchFunction;
import d0.P_2;
import d0.s_2;
import i0.d_2;
import i0.f_2;
import i0.j_2;
import i0.m_2;
import i0.n_2;
import java.util.ArrayList;

/** Builds the icon vector selected by the index. */
public final class IconProvider implements H2.a_2 {
    /**
     * Selects which icon a() builds. Values 0 to 25 have their own case. Anything else, including
     * negatives and 26, falls to the default case and gives "cloud".
     */
    public final int index;

    public IconProvider(int index) {
        this.index = index;
    }

    /**
     * Builds a new vector on every call; nothing is cached here.
     */
    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                // Only chapters, queue, arrowForward and forwardToEnd pass true for autoMirror.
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
                // Built inline, filled and without a stroke, unlike Icons.icon, which strokes an
                // outline at width 2. All icons use a 24 by 24 grid.
                d_2 builder = new d_2("play", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                P_2 fill = new P_2(s_2.b);
                ArrayList nodes = new ArrayList(32);
                // A triangle from (7, 4.5) to (19.5, 12) to (7, 19.5). The apex y of 12 is midway
                // between 4.5 and 19.5.
                nodes.add(new n_2(7.0f, 4.5f));
                nodes.add(new m_2(19.5f, 12.0f));
                nodes.add(new m_2(7.0f, 19.5f));
                nodes.add(j_2.c);
                d_2.a(builder, nodes, 0, fill, null, 0.0f, 0, 0);
                return builder.b();
            }
            case 8: {
                d_2 builder = new d_2("pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                P_2 fill = new P_2(s_2.b);
                f_2 path = new f_2();
                // Two 4 by 15 bars at x 6 to 10 and x 14 to 18. The 4-unit gap is centred on x =
                // 12.
                path.e(6.0f, 4.5f);
                path.d(10.0f, 4.5f);
                path.d(10.0f, 19.5f);
                path.d(6.0f, 19.5f);
                path.b();
                path.e(14.0f, 4.5f);
                path.d(18.0f, 4.5f);
                path.d(18.0f, 19.5f);
                path.d(14.0f, 19.5f);
                path.b();
                d_2.a(builder, path.a, 0, fill, null, 0.0f, 0, 0);
                return builder.b();
            }
            case 9: {
                d_2 builder = new d_2("stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                P_2 fill = new P_2(s_2.b);
                ArrayList nodes = new ArrayList(32);
                // A 12 by 12 square, inset 6 on every side of the grid.
                nodes.add(new n_2(6.0f, 6.0f));
                nodes.add(new m_2(18.0f, 6.0f));
                nodes.add(new m_2(18.0f, 18.0f));
                nodes.add(new m_2(6.0f, 18.0f));
                nodes.add(j_2.c);
                d_2.a(builder, nodes, 0, fill, null, 0.0f, 0, 0);
                return builder.b();
            }
            case 10: {
                // The only inline icon that passes true for autoMirror and 96 as the last
                // argument, the same values Icons.icon uses.
                d_2 builder = new d_2("forwardToEnd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                P_2 fill = new P_2(s_2.b);
                f_2 path = new f_2();
                // A triangle spanning x 5 to 15, then a bar spanning x 16 to 19. This leaves a
                // 1-unit gap between them.
                path.e(5.0f, 5.0f);
                path.d(15.0f, 12.0f);
                path.d(5.0f, 19.0f);
                path.b();
                path.e(16.0f, 5.0f);
                path.d(19.0f, 5.0f);
                path.d(19.0f, 19.0f);
                path.d(16.0f, 19.0f);
                path.b();
                d_2.a(builder, path.a, 0, fill, null, 0.0f, 0, 0);
                return builder.b();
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
                d_2 builder = new d_2("checkCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                P_2 fill = new P_2(s_2.b);
                f_2 path = new f_2();
                // A circle of radius 9.5 at the centre leaves a 2.5 margin to each edge. The check
                // mark follows as a second closed subpath.
                Icons.addCircle(path, 12.0f, 12.0f, 9.5f);
                path.e(7.6f, 12.3f);
                path.d(10.6f, 15.3f);
                path.d(16.6f, 9.0f);
                path.d(15.3f, 7.7f);
                path.d(10.6f, 12.6f);
                path.d(8.9f, 11.0f);
                path.b();
                // Passes 1 rather than 0 as the third argument, as warning does. Both icons lay a
                // second shape over a filled outline.
                d_2.a(builder, path.a, 1, fill, null, 0.0f, 0, 0);
                return builder.b();
            }
            case 23:
                return Icons.icon("tray", false, new IconPathDrawer(17));
            case 24: {
                d_2 builder = new d_2("warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                P_2 fill = new P_2(s_2.b);
                f_2 path = new f_2();
                // The triangle's base runs from x 2 to 22 at y 20.5. The exclamation bar below
                // narrows from 2 units wide at y 9 to 1.4 at y 14.8.
                path.e(12.0f, 3.0f);
                path.d(22.0f, 20.5f);
                path.d(2.0f, 20.5f);
                path.b();
                path.e(11.0f, 9.0f);
                path.d(13.0f, 9.0f);
                path.d(12.7f, 14.8f);
                path.d(11.3f, 14.8f);
                path.b();
                // A dot of radius 1.1 sits 2.7 below the bottom of the bar.
                Icons.addCircle(path, 12.0f, 17.5f, 1.1f);
                d_2.a(builder, path.a, 1, fill, null, 0.0f, 0, 0);
                return builder.b();
            }
            case 25:
                return Icons.icon("exclamationCircle", false, new DispatchFunction(24));
            default:
                return Icons.icon("cloud", false, new DispatchFunction(18));
        }
    }
}
