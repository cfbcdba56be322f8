/*
 * Packs many small one-argument functions into one class: the kind given at construction picks a
 * branch in invoke, and each call runs only that branch. Branches test or read a field of the
 * argument, forward a string or byte to a helper, hide semantics from accessibility, or trace an
 * icon outline into a PathBuilder. No state is kept between calls.
 */
package app.ui.icons

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.context.DispatcherBase
import app.invite.Passage
import app.invite.SavedRow
import app.theme.circle
import com.jallaza.colophon.controllerKey
import org.jallaza.colophon.RelaySync
import org.jallaza.colophon.SessionBlobNames
import org.jallaza.colophon.SessionJournal
import kotlin.coroutines.CoroutineContext.Element

/**
 * Each kind value picks one fixed behavior. Every branch casts arg to the type it needs, so a wrong
 * argument type throws ClassCastException. Path branches draw into the given PathBuilder and
 * return Unit, with coordinates inside a 24 by 24 box.
 */
class DispatchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
        when (kind) {
            // Kind 0's factory (app.provider.DefaultProvider) is not in the app, and nothing builds
            // a kind 0 function.
            0 -> throw UnsupportedOperationException("DispatchFunction(0)")
            // Returns a Boolean that is true only for a null argument.
            1 -> arg == null
            // Throws if arg is not an Element, but yields null if it is not a DispatcherBase.
            2 -> (arg as Element) as? DispatcherBase
            // Kinds 3 to 9 only cast and forward, returning whatever the helper returns.
            3 -> controllerKey(arg as Byte)
            4 -> RelaySync.quoteJson(arg as String)
            5 -> RelaySync.pullOrderRank(arg as String)
            6 -> RelaySync.pullOrderKey(arg as String)
            7 -> SessionBlobNames.parseBlob(arg as String)
            8 -> SessionBlobNames.blobName(arg as String)
            9 -> SessionJournal.read(arg as String)
            10 -> (arg as Passage).passageId
            11 -> (arg as SavedRow).retained
            12 -> (arg as SavedRow).id
            13 -> (arg as SavedRow).id
            // Kinds 14 and 15 ignore arg and make no cast, so they accept any value.
            14 -> Unit
            15 -> Unit
            // Kinds 16 and 17 set InvisibleToUser on the receiver, which hides that node from
            // accessibility services.
            16 -> {
                (arg as SemanticsPropertyReceiver)[SemanticsProperties.InvisibleToUser] = Unit
                Unit
            }
            17 -> {
                (arg as SemanticsPropertyReceiver)[SemanticsProperties.InvisibleToUser] = Unit
                Unit
            }
            18 -> {
                val path = arg as PathBuilder
                // A closed outline made of three arcs, with a flat base from x 7 to 17.5 at y 18
                // and bumps above it.
                path.moveTo(7f, 18f)
                path.lineTo(17.5f, 18f)
                path.arcTo(3.5f, 3.5f, 0f, false, false, 17.2f, 11f)
                path.arcTo(5.5f, 5.5f, 0f, false, false, 6.6f, 10.6f)
                path.arcTo(3.7f, 3.7f, 0f, false, false, 7f, 18f)
                path.close()
                Unit
            }
            19 -> {
                val path = arg as PathBuilder
                // An open check-mark polyline that runs down right to (10, 17.5), then up to (19,
                // 7).
                path.moveTo(5f, 12.5f)
                path.lineTo(10f, 17.5f)
                path.lineTo(19f, 7f)
                Unit
            }
            20 -> {
                val path = arg as PathBuilder
                path.moveTo(15f, 4.5f)
                // A large arc of radius 8 runs from (15, 4.5) to (19.5, 15), then a smaller arc of
                // radius 6.5 bending the other way returns to the start, leaving a crescent.
                path.arcTo(8f, 8f, 0f, true, false, 19.5f, 15f)
                path.arcTo(6.5f, 6.5f, 0f, false, true, 15f, 4.5f)
                path.close()
                Unit
            }
            21 -> {
                val path = arg as PathBuilder
                // Two separate strokes cross at the centre (12, 12), forming a plus.
                path.moveTo(12f, 5f)
                path.lineTo(12f, 19f)
                path.moveTo(5f, 12f)
                path.lineTo(19f, 12f)
                Unit
            }
            22 -> {
                val path = arg as PathBuilder
                circle(path, 12f, 12f, 8.5f)
                // A circle of radius 8.5 around the centre, then two joined strokes that run from
                // near the top down to the centre and out to the lower right.
                path.moveTo(12f, 7.5f)
                path.lineTo(12f, 12f)
                path.lineTo(15f, 14f)
                Unit
            }
            23 -> {
                val path = arg as PathBuilder
                // A closed 18 by 12 rectangle, then a separate V from near its top corners down to
                // (12, 13).
                path.moveTo(3f, 6f)
                path.lineTo(21f, 6f)
                path.lineTo(21f, 18f)
                path.lineTo(3f, 18f)
                path.close()
                path.moveTo(3.6f, 6.6f)
                path.lineTo(12f, 13f)
                path.lineTo(20.4f, 6.6f)
                Unit
            }
            24 -> {
                val path = arg as PathBuilder
                circle(path, 12f, 12f, 8.5f)
                path.moveTo(12f, 7.5f)
                path.lineTo(12f, 13f)
                // A vertical stroke inside the circle, then a stroke only 0.2 long below it, short
                // enough to read as a dot.
                path.moveTo(12f, 16.2f)
                path.lineTo(12f, 16.4f)
                Unit
            }
            25 -> {
                val path = arg as PathBuilder
                circle(path, 12f, 12f, 9f)
                path.moveTo(9.5f, 9.5f)
                // Two cubic curves form a hook from (9.5, 9.5) over the top down to (12, 13.8),
                // followed by a 0.1-long stroke below it for a dot.
                path.curveTo(9.5f, 6.5f, 14.5f, 6.5f, 14.5f, 9.5f)
                path.curveTo(14.5f, 11.5f, 12f, 11.5f, 12f, 13.8f)
                path.moveTo(12f, 16.8f)
                path.lineTo(12f, 16.9f)
                Unit
            }
            26 -> {
                val path = arg as PathBuilder
                // An open three-sided frame from (11, 5) round to (19, 13), then a separate closed
                // five-point shape slanting from (17, 4) down to (9, 15).
                path.moveTo(11f, 5f)
                path.lineTo(5f, 5f)
                path.lineTo(5f, 19f)
                path.lineTo(19f, 19f)
                path.lineTo(19f, 13f)
                path.moveTo(17f, 4f)
                path.lineTo(20f, 7f)
                path.lineTo(12f, 15f)
                path.lineTo(9f, 15f)
                path.lineTo(9f, 12f)
                path.close()
                Unit
            }
            27 -> {
                val path = arg as PathBuilder
                // Three closed quadrilaterals side by side: two upright bars and a third leaning
                // to the right.
                path.moveTo(4f, 4f)
                path.lineTo(8f, 4f)
                path.lineTo(8f, 20f)
                path.lineTo(4f, 20f)
                path.close()
                path.moveTo(10f, 6f)
                path.lineTo(14f, 6f)
                path.lineTo(14f, 20f)
                path.lineTo(10f, 20f)
                path.close()
                path.moveTo(15.5f, 7f)
                path.lineTo(19f, 6f)
                path.lineTo(21.5f, 19f)
                path.lineTo(18f, 20f)
                path.close()
                Unit
            }
            28 -> {
                val path = arg as PathBuilder
                // An open downward chevron with its tip at (12, 15).
                path.moveTo(6f, 9f)
                path.lineTo(12f, 15f)
                path.lineTo(18f, 9f)
                Unit
            }
            else -> {
                // Any kind outside 0..28, including negatives, lands here. It draws a circle plus
                // a diagonal stroke out from its lower right.
                val path = arg as PathBuilder
                circle(path, 10.5f, 10.5f, 6f)
                path.moveTo(15f, 15f)
                path.lineTo(20f, 20f)
                Unit
            }
        }
}
