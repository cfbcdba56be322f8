/*
 * Holds two untyped slots, primary and secondary, and picks its role from an integer kind. Each
 * method casts the slots to the types its role needs. The library client role (JSON reads and
 * writes) is the app's own class ItemSync in LibraryClient.kt. The roles left here are library
 * internals: they wrap an ImageView, a Window, a regex Matcher, text-boundary finders,
 * paired node sets, weak maps of pending results, a loader manager or an edit buffer. Calling a
 * method that does not match the constructor used fails with ClassCastException.
 */
package app.library

import B.j1_2
import android.content.res.TypedArray
import android.text.TextPaint
import android.util.SparseIntArray
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.lifecycle.e0_2
import androidx.lifecycle.v_2
import app.invite.ItemRevision
import app.invite.ItemSource
import app.invite.PassagePosition
import app.invite.Shelf
import app.invite.SourceFetcher
import app.invite.StateEntry
import app.invite.TextAnchor
import app.invite.VersionReader
import app.json.optStringOrNull
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.PrintWriter
import java.text.BreakIterator
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.WeakHashMap
import java.util.regex.Matcher
import t0.r0_2

/**
 * The interface methods a, b, c, d, f, g and collect all run through the same two slots, so their
 * behaviour depends on what the chosen constructor stored there.
 */
class ItemSync : E0.c_2, l2.a_2, T.m_2, T2.e_2<Any?> {
    // Selects which role this instance plays; set by the constructor.
    val kind: Int
    /**
     * For kind 29 it holds the first of two kind-28 sets.
     */
    var primary: Any? = null
    /**
     * For kind 29 it holds the second kind-28 set.
     */
    var secondary: Any? = null

    /**
     * Stores the values crosswise: the primary argument lands in secondary and the secondary
     * argument in primary. The one-argument constructor relies on this, leaving its object in
     * secondary and the new list in primary.
     */
    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?,
        flag: Boolean,
    ) {
        this.kind = kind
        this.secondary = primary
        this.primary = secondary
    }

    /**
     * Sets only kind and leaves both slots null until the caller or the Int constructor fills
     * them.
     */
    constructor(
        kind: Int,
        flag: Boolean,
    ) {
        this.kind = kind
    }

    /**
     * Unlike the four-argument form, this stores each argument in the slot of the same name.
     */
    constructor(
        primary: Any?,
        kind: Int,
        secondary: Any?,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 14 builds a field listing: addField appends "name=value" strings to the list in
     * primary, and toString prints the object's simple class name around them, for example
     * "Foo{a=1, b=2}".
     */
    constructor(
        secondaryValue: Any?,
    ) : this(
        14,
        secondaryValue,
        ArrayList<String>(),
        true
    )

    /**
     * Kind 9: by the crosswise order, the string ends up in secondary and the i3.c_2 value in
     * primary.
     */
    constructor(
        primary: String,
        secondary: i3.c_2,
        dummy: D1.d_2,
    ) : this(9, primary, secondary, true)

    /**
     * Kind 2 keeps the owner in primary for toString. The B1.d_2 fetched through j1_2 from the
     * store goes into secondary, which dumpLoaders reads.
     */
    constructor(owner: v_2, store: e0_2) : this(owner, 2, null) {
        secondary = j1_2(store, B1.d_2.d).p(B1.d_2::class) as B1.d_2
    }

    /**
     * Kind 24 is the ImageView role used by applyImageStyle and refreshDrawableTint.
     */
    constructor(view: ImageView) : this(view, 24, null)

    constructor(view: View) : this(view, 0, null) {
        // LazyThreadSafetyMode.NONE means the lazy value is created without locking, so
        // getInputMethodManager must be called from a single thread.
        secondary = lazy(LazyThreadSafetyMode.NONE, B.x_2(4, this))
    }

    constructor(
        kind: Int,
    ) : this(kind, false) {
        when (kind) {
            12 -> {
                // Both maps have weak keys, so an entry disappears once its key is no longer
                // strongly reachable. The synchronized wrappers let notifyCompletion lock each map
                // while it copies it.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }

            6 -> {
                primary = D1.d_2(8, false)
                secondary = G0.b_2()
            }

            15 -> {
                val initial = O1.d_2.c
                primary = SparseIntArray()
                secondary = initial
            }

            // Kind 28 is a node set: primary holds r0_2 built with the t0.e0_2 comparator, and
            // addNode and removeNode work on it.
            28 -> {
                secondary = lazy(LazyThreadSafetyMode.NONE, t0.n_2.h)
                val comparator = t0.e0_2(1)
                primary = r0_2(comparator)
            }

            29 -> {
                // Kind 29 pairs two independent kind-28 sets; update, containsNode and isEmpty
                // reach each one through primary.primary and secondary.primary.
                primary = ItemSync(28)
                secondary = ItemSync(28)
            }

            else -> {
                // Every kind not listed above, including any unknown value, gets two empty
                // insertion-ordered maps.
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(matcher: Matcher, input: String) {
        this.kind = 10
        this.primary = matcher
        this.secondary = input
    }

    constructor(window: Window) {
        this.kind = 22
        // Window.insetsController exists only from Android API level 30, so this constructor needs
        // that level at runtime.
        val insetsController = window.insetsController
        primary = insetsController
        secondary = window
    }

    /**
     * The range excludes the end: a match with start 3 and end 7 gives 3..6. Matcher.start throws
     * IllegalStateException when no match has been made.
     */
    val matchRange: IntRange
        get() {
            val matcher = primary as Matcher
            return matcher.start() until matcher.end()
        }

    /**
     * Reads styled attributes for style i and hands the same typed array to d1.r_2.b. It then
     * applies index 1 as the drawable, index 2 as the tint list and index 3 as the tint mode. The
     * finally block calls x on the wrapper on every path, including when an exception is thrown.
     */
    fun applyImageStyle(i: Int) {
        val imageView = primary as ImageView
        val context = imageView.context
        val attributes = g.a_2.e
        val styledAttributes = B.r0_2.u(context, null, attributes, i)
        d1.r_2.b(
            imageView,
            imageView.context,
            attributes,
            null,
            styledAttributes.c as TypedArray,
            i,
            0
        )
        try {
            var drawable = imageView.drawable
            val typedArray =
                styledAttributes.c as TypedArray
            // A resource from the style is loaded only when the view has no drawable yet. A
            // default of -1 means the attribute is absent, so nothing is set.
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = h.a_2.a(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                imageView.imageTintList = styledAttributes.i(2)
            }
            // A mode integer of -1 is passed when the value cannot be read, and k.A_2.b maps it
            // with a null default.
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(
                    k.A_2.b(
                        typedArray.getInt(
                            3,
                            -1
                        ),
                        null
                    )
                )
            }
        } finally {
            styledAttributes.x()
        }
    }

    /**
     * A result code of 0 posts a t_2 task carrying result.a. Any other code posts an a_2 task
     * carrying the code. Both run through the executor in secondary rather than on the calling
     * thread.
     */
    fun dispatchResult(result: a1.g_2) {
        val resultCode = result.b
        val executor = secondary as Q1.n_2
        val target = primary as j1_2

        if (resultCode == 0) {
            executor.execute(Q1.t_2(7, target, result.a, false))
        } else {
            executor.execute(a1.a_2(target, resultCode))
        }
    }

    fun refreshDrawableTint() {
        val imageView = primary as ImageView
        val drawable = imageView.drawable
        // Tinting is skipped when the view has no drawable or no a3.g_2 is stored. Otherwise the
        // drawable's current state set is passed along.
        if (drawable != null &&
            (
                secondary as a3.g_2?
            ) != null
        ) {
            k.o_2.c(
                drawable,
                secondary as a3.g_2,
                imageView.drawableState
            )
        }
    }

    fun getInputMethodManager(): InputMethodManager {
        // The first call creates the manager through the lazy built in the View constructor; later
        // calls return the same instance.
        return (secondary as Lazy<*>).value as InputMethodManager
    }

    fun removeNode(node: t0.E_2): Boolean {
        // A node whose D() is false is reported through X1.a_2.f0 before the removal is tried.
        if (!node.D()) {
            X1.a_2.f0("DepthSortedSet.remove called on an unattached node")
        }
        // Returns whether the node was present in the set.
        return (primary as r0_2).remove(node)
    }

    fun dumpLoaders(
        prefix: String,
        writer: PrintWriter,
    ) {
        val manager = secondary as B1.d_2
        // Nothing is printed when manager.b.h is zero. Otherwise, keys come from manager.b.f and
        // entries from manager.b.g, using the same index.
        if (manager.b.h > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            // Nesting is shown by indentation: the caller's prefix, then prefix plus four spaces,
            // then plus six for loader and callback details.
            val innerPrefix = "$prefix    "
            for (i in 0 until manager.b.h) {
                val info = manager.b.g[i] as B1.a_2
                writer.print(prefix)
                writer.print("  #")
                writer.print(manager.b.f[i])
                writer.print(": ")
                writer.println(info.toString())
                writer.print(innerPrefix)
                writer.print("mId=")
                // The id and arguments are always printed as 0 and null, whatever the entry holds.
                writer.print(0)
                writer.print(" mArgs=")
                writer.println(null as Any?)
                writer.print(innerPrefix)
                writer.print("mLoader=")
                writer.println(info.l)
                val loader = info.l
                val loaderPrefix = "$innerPrefix  "
                writer.print(loaderPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mListener=")
                writer.println(loader.a_3)
                // The started and content-changed line appears only when either flag is set. The
                // abandoned and reset line below follows the same rule.
                if (loader.b || loader.e) {
                    writer.print(loaderPrefix)
                    writer.print("mStarted=")
                    writer.print(loader.b)
                    writer.print(" mContentChanged=")
                    writer.print(loader.e)
                    writer.print(" mProcessingChange=")
                    writer.println(false)
                }
                if (loader.c || loader.d) {
                    writer.print(loaderPrefix)
                    writer.print("mAbandoned=")
                    writer.print(loader.c)
                    writer.print(" mReset=")
                    writer.println(loader.d)
                }
                if (loader.g != null) {
                    writer.print(loaderPrefix)
                    writer.print("mTask=")
                    writer.print(loader.g)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (loader.h != null) {
                    writer.print(loaderPrefix)
                    writer.print("mCancellingTask=")
                    writer.print(loader.h)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (info.n != null) {
                    writer.print(innerPrefix)
                    writer.print("mCallbacks=")
                    writer.println(info.n)
                    val callbacks = info.n
                    val callbacksPrefix = "$innerPrefix  "
                    writer.print(callbacksPrefix)
                    writer.print("mDeliveredData=")
                    writer.println(callbacks.g)
                }
                writer.print(innerPrefix)
                writer.print("mData=")
                var data: Any? = null
                val rawData = info.e
                // The C_2.k sentinel is printed as null, so data that was never set is not
                // mistaken for a real value.
                if (rawData !== androidx.lifecycle.C_2.k) {
                    data = rawData
                }
                val builder = StringBuilder(64)
                a.a_2.m(
                    data,
                    builder
                )
                // a.a_2.m writes the data into the builder, and the closing brace is appended
                // after it.
                writer.println(builder.append("}").toString())
                writer.print(innerPrefix)
                writer.print("mStarted=")
                // Printed as true when info.c is greater than zero.
                writer.println(info.c > 0)
            }
        }
    }

    /**
     * Takes the first list entry whose id matches according to n0.q_2.a and returns its h flag.
     * Returns false when no entry matches.
     */
    fun isSelectedFor(id: Long): Boolean {
        return (
            (secondary as ItemSync).primary as ArrayList<*>
            ).firstOrNull {
                n0.q_2.a(
                    (it as n0.t_2).a,
                    id
                )
            }
            ?.let {
                (
                    it as n0.t_2
                ).h
            }
            ?: false
    }

    /**
     * Kind 3 asks TextPaint for the cursor before i (option 2 is Paint.CURSOR_BEFORE), returning
     * -1 when there is none. Other kinds step back across word boundaries, skipping any boundary
     * whose character is whitespace. For "ab cd", b(5) gives 3 and b(3) gives 0, because the
     * boundary at 2 starts a space.
     */
    override fun b(i: Int): Int =
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    i,
                    2
                )
            }

            else -> {
                var index: Int = i
                do {
                    val finder = secondary as E0.d_2
                    // finder.b is called with the current index before every BreakIterator lookup,
                    // on each turn of the loop.
                    finder.b(index)
                    index = (finder.e as BreakIterator).preceding(index)
                    if (index == -1) {
                        return -1
                    }
                } while (Character.isWhitespace((primary as CharSequence)[index]))
                index
            }
        }

    /**
     * Kind 3 asks for the cursor after i (option 0 is Paint.CURSOR_AFTER). Other kinds step
     * forward until the character just before the boundary is not whitespace. For "ab cd", c(0)
     * gives 2 and c(2) gives 5.
     */
    override fun c(i: Int): Int =
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    i,
                    0
                )
            }

            else -> {
                var index: Int = i
                do {
                    val finder = secondary as E0.d_2
                    finder.b(index)
                    index = (finder.e as BreakIterator).following(index)
                    if (index == -1) {
                        return -1
                    }
                } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
                index
            }
        }

    /**
     * Kind 3 returns the previous cursor only if another cursor exists before it, and -1
     * otherwise. Other kinds step back until the character before the boundary is not whitespace,
     * and never return index 0. For "ab cd", g(5) gives 2, while g(2) reaches 0 and returns -1.
     */
    override fun g(i: Int): Int =
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    i,
                    2
                ).let {
                    if (it != -1) {
                        val paint = secondary as TextPaint
                        if (paint.getTextRunCursor(
                                text,
                                0,
                                text.length,
                                false,
                                it,
                                2
                            ) == -1
                        ) {
                            -1
                        } else {
                            it
                        }
                    } else {
                        it
                    }
                }
            }

            else -> {
                var index: Int = i
                do {
                    val finder = secondary as E0.d_2
                    finder.b(index)
                    index = (finder.e as BreakIterator).preceding(index)
                    if (index == -1) {
                        return -1
                    }
                    if (index == 0) {
                        return -1
                    }
                } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
                index
            }
        }

    /**
     * Kind 3 returns the next cursor only if a further cursor follows it. Other kinds return the
     * first boundary after i that lies before the end and starts with a non-space character, or
     * -1. For "ab cd", f(0) skips 2 and gives 3, and f(3) reaches the end at 5 and returns -1.
     */
    override fun f(i: Int): Int =
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    i,
                    0
                ).let {
                    if (it != -1) {
                        val paint = secondary as TextPaint
                        if (paint.getTextRunCursor(
                                text,
                                0,
                                text.length,
                                false,
                                it,
                                0
                            ) == -1
                        ) {
                            -1
                        } else {
                            it
                        }
                    } else {
                        it
                    }
                }
            }

            else -> {
                var index: Int = i
                while (true) {
                    val finder = secondary as E0.d_2
                    finder.b(index)
                    index = (finder.e as BreakIterator).following(index)
                    if (index == -1) {
                        break
                    }
                    val text = primary as CharSequence
                    if (index == text.length) {
                        break
                    }
                    if (!Character.isWhitespace(text[index])) {
                        return index
                    }
                }
                -1
            }
        }

    val isEmpty: Boolean
        get() =
            !(
                ((secondary as ItemSync).primary as r0_2).isEmpty() &&
                    ((primary as ItemSync).primary as r0_2).isEmpty()
            )

    /**
     * The string template writes a null value as "null". Entries are kept in the order they were
     * added.
     */
    fun addField(
        name: String,
        value: Any?,
    ) {
        (primary as ArrayList<String>).add("$name=$value")
    }

    /**
     * With flag true the node goes into both sets. With flag false it goes only into the second
     * set, and only if the first set does not already hold it.
     */
    fun update(
        node: t0.E_2,
        flag: Boolean,
    ) {
        val secondarySet = secondary as ItemSync
        val primarySet = primary as ItemSync
        if (flag) {
            primarySet.addNode(node)
            secondarySet.addNode(node)
        } else if (!((primary as ItemSync).primary as r0_2).contains(node)) {
            secondarySet.addNode(node)
        }
    }

    fun addNode(node: t0.E_2) {
        // Attachment is checked the same way as in removeNode before the node enters the set.
        if (!node.D()) {
            X1.a_2.f0("DepthSortedSet.add called on an unattached node")
        }
        (primary as r0_2).add(node)
    }

    /**
     * Delegates to the two-argument function stored in primary and returns its result.
     */
    override fun a(
        key: T.b_2,
        value: Any?,
    ): Any? = (primary as (T.b_2, Any?) -> Any?).invoke(key, value)

    /**
     * Removes the primary value from the map held in the secondary ItemSync's secondary slot.
     */
    override fun d(task: G.E_2) {
        ((secondary as ItemSync).secondary as MutableMap<Any?, Any?>).remove(primary as l2.b_2)
    }

    override suspend fun collect(collector: T2.f_2<Any?>) {
        val ref = kotlin.jvm.internal.s_2()
        // The collector is wrapped with a fresh s_2 and the T2.D_2 from secondary, and the wrapper
        // is then collected from the flow in primary.
        val wrapped = T2.c_2(ref, collector, secondary as T2.D_2)
        (primary as U2.m_2<Any?>).collect(wrapped)
    }

    /**
     * With flag true only the first set is checked. With flag false a node in either set counts.
     */
    fun containsNode(
        node: t0.E_2,
        flag: Boolean,
    ): Boolean {
        var contains = ((primary as ItemSync).primary as r0_2).contains(node)
        if (!flag) {
            contains = contains || ((secondary as ItemSync).primary as r0_2).contains(node)
        }
        return contains
    }

    fun notifyCompletion(
        success: Boolean,
        status: Status,
    ) {
        // Each map is copied while holding its own lock, so the callbacks below run without either
        // lock held.
        val hashMap1 = synchronized(primary as Map<*, *>) { HashMap(primary as Map<*, *>) }
        val hashMap2 = synchronized(secondary as Map<*, *>) { HashMap(secondary as Map<*, *>) }
        // On success every entry is notified. On failure only entries whose value is true are
        // notified.
        for (pendingResult in hashMap1) {
            if (!success &&
                !(pendingResult.value as Boolean)
            ) {
                continue
            }
            (pendingResult.key as BasePendingResult<*>).W(status)
        }
        for (pendingResult in hashMap2) {
            if (!success &&
                !(pendingResult.value as Boolean)
            ) {
                continue
            }
            (pendingResult.key as l2.b_2).c(P1.d_2(status))
        }
    }

    /**
     * Applies the commands to the edit state in list order. If one throws, the method throws a
     * RuntimeException that wraps the cause and whose message gives the buffer length, composition
     * and selection. The command list is written out with a cap of 60 passed to u2.n_2.v0, and the
     * failing command is handed to B.k_2.
     */
    fun applyEdits(list: List<I0.i_2>): I0.z_2 {
        val editState = secondary as I0.j_2
        var command: I0.i_2? = null
        try {
            for (i in 0 until list.size) {
                command = list[i]
                command.a(editState)
            }
        } catch (e1: Exception) {
            val builder = StringBuilder()
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" +
                    editState.a.c() + ", composition=" +
                    editState.c() + ", selection=" +
                    C0.J_2.g(
                        l0.c_2.d(editState.b, editState.c)
                    ) + "):"
            )
            builder.append('\n')
            u2.n_2.v0(
                list,
                builder,
                B.k_2(command,
                    16, this),
                60
            )
            throw RuntimeException(builder.toString(), e1)
        }
        // Builds the new value from the buffer text after every command has run.
        val text = C0.f_2(editState.a.toString(), null, 6)
        val packed = l0.c_2.d(editState.b, editState.c)
        val range = C0.J_2(packed)
        // When C0.J_2.f holds for the previous value's b, the selection is rebuilt from C0.J_2.d
        // and C0.J_2.e of the packed pair. Otherwise the wrapped packed range is used as is.
        val kept = if (C0.J_2.f(
                (primary as I0.z_2).b
            )
        ) {
            null
        } else {
            range
        }
        val selection = kept?.a
            ?: l0.c_2.d(
                C0.J_2.d(packed),
                C0.J_2.e(packed)
            )
        val value = I0.z_2(
            text, selection,
            editState.c()
        )
        // Stores the result so that the next batch compares against it.
        primary = value
        return value
    }

    /**
     * Kind 2 prints "LoaderManager{" with the identity hash in hex and the owner. Kind 14 prints
     * the field listing, kind 28 prints the node set, and every other kind uses the default.
     */
    override fun toString(): String =
        when (kind) {
            2 -> {
                val builder = StringBuilder(128)
                builder.append("LoaderManager{")
                builder.append(
                    Integer.toHexString(
                        System.identityHashCode(this)
                    )
                )
                builder.append(" in ")
                a.a_2.m(
                    primary,
                    builder
                )
                builder.append("}}").toString()
            }

            14 -> {
                val builder = StringBuilder(100)
                // The !! throws NullPointerException when secondary is null.
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val list = primary as ArrayList<*>
                for (i in 0 until list.size) {
                    builder.append(list[i] as String)
                    // A separator goes only between entries, so ["a=1", "b=2"] gives "a=1, b=2"
                    // with no trailing comma.
                    if (i < list.size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }

            28 -> {
                (primary as r0_2).toString()
            }

            else -> {
                super.toString()
            }
        }
}
