/*
 * Holds two untyped slots, primary and secondary, and picks its role from an integer kind. Each
 * method casts the slots to the types its role needs. One group of suspend methods treats primary
 * as a read function and secondary as a write function. Both take an operation name and a JSON
 * request; they read library items, page through rows, and send guarded writes that carry an
 * "expect" head. Other roles wrap an ImageView, a Window, a regex Matcher, text-boundary finders,
 * paired node sets, weak maps of pending results, a loader manager or an edit buffer. Calling a
 * method that does not match the constructor used fails with ClassCastException.
 */
package app.library

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.SparseIntArray
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.DrawableUtils
import androidx.appcompat.widget.TintInfo
import androidx.appcompat.widget.TintTypedArray
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import androidx.core.util.DebugUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.loader.app.LoaderManager
import app.invite.SavedRow
import app.invite.RetainedArticle
import app.invite.ReadingPlace
import app.invite.ShelfType
import app.invite.SourceFetcher
import app.invite.ItemOperation
import app.invite.HighlightAnchor
import app.invite.VersionReader
import app.json.optStringOrNull
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import java.text.BreakIterator
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeSet
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.regex.Matcher

/**
 * The interface methods save, restore, onComplete and collect all run through the same two slots, so their
 * behaviour depends on what the chosen constructor stored there.
 */
internal class ItemSync : OnCompleteListener<Any?>, Saver<Any?, Any>, Flow<Any?> {
    // Selects which role this instance plays; set by the constructor.
    val kind: Int
    /**
     * For the JSON roles this holds the read function called with names such as "item", "position"
     * and "sources". For kind 29 it holds the first of two kind-28 sets.
     */
    var primary: Any? = null
    /**
     * For the JSON roles this holds the write function called with names such as "retainSource",
     * "position", "setState", "capture" and "delete". For kind 29 it holds the second kind-28 set.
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
     * Kind 9: by the crosswise order, the string ends up in secondary and the other value in
     * primary.
     */
    constructor(
        primary: String,
        secondary: Any?,
        dummy: Nothing?,
    ) : this(9, primary, secondary, true)

    /**
     * Kind 2 keeps the owner in primary for toString. The LoaderManager fetched through LoaderManager.getInstance from the
     * store goes into secondary, which dumpLoaders reads.
     */
    constructor(owner: LifecycleOwner, store: ViewModelStore) : this(owner, 2, null) {
        secondary = LoaderManager.getInstance(LoaderOwner(owner, store))
    }

    /**
     * Kind 24 is the ImageView role used by applyImageStyle and refreshDrawableTint.
     */
    constructor(view: ImageView) : this(view, 24, null)

    constructor(view: View) : this(view, 0, null) {
        // LazyThreadSafetyMode.NONE means the lazy value is created without locking, so
        // getInputMethodManager must be called from a single thread.
        secondary = lazy(LazyThreadSafetyMode.NONE) { view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    }

    /**
     * The library client role: [read] goes into primary and [write] into secondary, each called
     * with an operation name and a JSON request in the "reading.saved" namespace.
     */
    constructor(
        read: suspend (String, JSONObject) -> Any?,
        write: (suspend (String, JSONObject) -> Any?)?,
    ) : this(read, 1, write)

    /** Sends the read [name] with [json] and returns its JSON reply. */
    suspend fun read(name: String, json: JSONObject): JSONObject =
        (primary as suspend (String, JSONObject) -> Any?).invoke(name, json) as JSONObject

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
                primary = { _: SaverScope, value: Any? -> value }
                secondary = { value: Any -> value }
            }

            15 -> {
                val initial = GoogleApiAvailability.getInstance()
                primary = SparseIntArray()
                secondary = initial
            }

            // Kind 28 is a node set: primary holds a TreeSet built with the depth comparator, and
            // addNode and removeNode work on it.
            28 -> {
                secondary = lazy(LazyThreadSafetyMode.NONE) { mutableMapOf<LayoutInfo, Int>() }
                val comparator = compareBy<LayoutInfo>({ node -> generateSequence(node) { it.parentInfo }.count() }, { it.hashCode() })
                primary = TreeSet(comparator)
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
     * True when the stored item has a selected source. It fails with fetchItem's check when the
     * item is absent.
     */
    suspend fun isSourceSelected(id: String): Boolean =
        fetchItem(id).optStringOrNull("selectedSource") != null

    /**
     * Returns false straight away when the position has no source, without fetching the item.
     * Otherwise it is true only if that source equals the item's selected source and a position
     * object exists.
     */
    suspend fun isPositionSelected(id: String): Boolean {
        val item = JSONObject().put("item", id)
        val reply = (primary as suspend (String, JSONObject) -> Any?).invoke("position", item) as JSONObject
        val source = reply.optStringOrNull("source") ?: return false
        val selected = fetchItem(id).optStringOrNull("selectedSource")
        return source == selected && reply.optJSONObject("position") != null
    }

    /**
     * Does nothing when a source is already selected. Otherwise it sends "retainSource" with the
     * head read just before as "expect", so the write is tied to that state. The item is looked up
     * by the source argument, while id goes into the request's own id field.
     */
    suspend fun selectSource(
        source: String,
        id: String,
        manifest: JSONObject,
    ) {
        val item = fetchItem(source)
        if (item.optStringOrNull("selectedSource") != null) {
            return
        }

        val what = JSONObject()
            .put("id", id)
            .put("item", source)
            .put("manifest", manifest)
            .put("select", true)
            .put("expect", item.getJSONObject("heads").get("source"))
        (secondary as suspend (String, JSONObject) -> Any?).invoke("retainSource", what)
    }

    suspend fun loadVersions(
        id: String,
        source: SourceFetcher,
    ): Any? {
        // Returns null without fetching versions when the item has no selected source.
        val versionId =
            fetchItem(id).optStringOrNull("selectedSource")
                ?: return null
        val item = JSONObject()
            .put("item", id)
            .put("kind", "versions")
            .put("source", versionId)
        // Scans every page of version rows. If several rows match versionId, the last one wins.
        var version: JSONObject? = null
        fetchAllRows("sources", item) { row ->
            if (row.optString("source") == versionId) {
                version = row
            }
        }
        // requireNotNull throws IllegalArgumentException when no row matched, before the fetcher
        // is called.
        val bytes = source(requireNotNull(version))
        // The VersionReader block runs on the IO dispatcher, and its result is returned as is.
        return withContext(Dispatchers.IO, VersionReader(id, versionId, bytes, null))
    }

    /**
     * Collects every item on the shelf across all pages. The 10 only sets the list's starting
     * capacity.
     */
    suspend fun fetchShelfItems(shelf: ShelfType): List<JSONObject> =
        buildList(10) {
            val query =
                JSONObject().put(
                    "query",
                    JSONObject().put("shelf", shelf.id)
                )
            fetchAllRows("items", query) { add(it) }
        }

    /**
     * Gathers the annotation rows for the source's item across all pages, in the order the pages
     * deliver them.
     */
    suspend fun fetchAnnotations(source: RetainedArticle): List<JSONObject> =
        buildList(10) {
            val what = JSONObject().put("item", source.itemId)
            fetchAllRows("annotations", what) { add(it) }
        }

    /**
     * Reads styled attributes for style defStyleAttr and hands the same typed array to ViewCompat.saveAttributeDataForStyleable. It then
     * applies index 1 as the drawable, index 2 as the tint list and index 3 as the tint mode. The
     * finally block calls recycle on the wrapper on every path, including when an exception is thrown.
     */
    fun applyImageStyle(defStyleAttr: Int) {
        val imageView = primary as ImageView
        val context = imageView.context
        val attributes = R.styleable.AppCompatImageView
        val styledAttributes = TintTypedArray.obtainStyledAttributes(context, null, attributes, defStyleAttr, 0)
        ViewCompat.saveAttributeDataForStyleable(
            imageView,
            imageView.context,
            attributes,
            null,
            styledAttributes.wrappedTypeArray as TypedArray,
            defStyleAttr,
            0
        )
        try {
            var drawable = imageView.drawable
            val typedArray =
                styledAttributes.wrappedTypeArray as TypedArray
            // A resource from the style is loaded only when the view has no drawable yet. A
            // default of -1 means the attribute is absent, so nothing is set.
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                imageView.imageTintList = styledAttributes.getColorStateList(2)
            }
            // A mode integer of -1 is passed when the value cannot be read, and DrawableUtils.parseTintMode maps it
            // with a null default.
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(
                    DrawableUtils.parseTintMode(
                        typedArray.getInt(
                            3,
                            -1
                        ),
                        null
                    )
                )
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * A result code of 0 posts a task handing the typeface to the callback. Any other code posts a task
     * carrying the code. Both run through the executor in secondary rather than on the calling
     * thread.
     */
    fun dispatchResult(typeface: Typeface?, resultCode: Int) {
        val executor = secondary as Executor
        val target = primary as FontRequestCallback

        if (resultCode == 0) {
            executor.execute { target.onTypefaceRetrieved(typeface) }
        } else {
            executor.execute { target.onTypefaceRequestFailed(resultCode) }
        }
    }

    fun refreshDrawableTint() {
        val imageView = primary as ImageView
        val drawable = imageView.drawable
        // Tinting is skipped when the view has no drawable or no TintInfo is stored. Otherwise the
        // drawable's current state set is passed along.
        if (drawable != null &&
            (
                secondary as TintInfo?
            ) != null
        ) {
            tintWith(
                drawable,
                secondary as TintInfo,
                imageView.drawableState
            )
        }
    }

    fun getInputMethodManager(): InputMethodManager {
        // The first call creates the manager through the lazy built in the View constructor; later
        // calls return the same instance.
        return (secondary as Lazy<*>).value as InputMethodManager
    }

    fun removeNode(node: LayoutInfo): Boolean {
        // A node whose isAttached is false is reported through error before the removal is tried.
        if (!node.isAttached) {
            error("DepthSortedSet.remove called on an unattached node")
        }
        // Returns whether the node was present in the set.
        return (primary as TreeSet<LayoutInfo>).remove(node)
    }

    fun dumpLoaders(
        prefix: String,
        writer: PrintWriter,
    ) {
        val manager = secondary as LoaderManager
        // Nothing is printed when the manager has no loader 0, the one id this dump names. Values
        // that Loader has no public getter for are read from the manager's own dump.
        if (manager.getLoader<Any?>(0) != null) {
            writer.print(prefix)
            writer.println("Loaders:")
            // Nesting is shown by indentation: the caller's prefix, then prefix plus four spaces,
            // then plus six for loader and callback details.
            val innerPrefix = "$prefix    "
            for (i in 0 until 1) {
                val info = manager.getLoader<Any?>(i)!!
                writer.print(prefix)
                writer.print("  #")
                writer.print(i)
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
                writer.println(info)
                val loader = info
                // The manager's own dump, once, for the values that have no public getter.
                val dump = manager.dumpText()
                val loaderPrefix = "$innerPrefix  "
                writer.print(loaderPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mListener=")
                writer.println(dump.dumped("mListener"))
                // The started and content-changed line appears only when either flag is set. The
                // abandoned and reset line below follows the same rule.
                if (loader.isStarted || dump.dumped("mContentChanged") == "true") {
                    writer.print(loaderPrefix)
                    writer.print("mStarted=")
                    writer.print(loader.isStarted)
                    writer.print(" mContentChanged=")
                    writer.print(dump.dumped("mContentChanged"))
                    writer.print(" mProcessingChange=")
                    writer.println(false)
                }
                if (loader.isAbandoned || loader.isReset) {
                    writer.print(loaderPrefix)
                    writer.print("mAbandoned=")
                    writer.print(loader.isAbandoned)
                    writer.print(" mReset=")
                    writer.println(loader.isReset)
                }
                if (dump.dumped("mTask") != null) {
                    writer.print(loaderPrefix)
                    writer.print("mTask=")
                    writer.print(dump.dumped("mTask"))
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (dump.dumped("mCancellingTask") != null) {
                    writer.print(loaderPrefix)
                    writer.print("mCancellingTask=")
                    writer.print(dump.dumped("mCancellingTask"))
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (dump.dumped("mCallbacks") != null) {
                    writer.print(innerPrefix)
                    writer.print("mCallbacks=")
                    writer.println(dump.dumped("mCallbacks"))
                    val callbacks = dump.dumped("mDeliveredData")
                    val callbacksPrefix = "$innerPrefix  "
                    writer.print(callbacksPrefix)
                    writer.print("mDeliveredData=")
                    writer.println(callbacks)
                }
                writer.print(innerPrefix)
                writer.print("mData=")
                var data: Any? = null
                val rawData = dump.dumped("mData")?.removeSuffix("}")
                // The no-data sentinel is printed as null, so data that was never set is not
                // mistaken for a real value.
                if (rawData != null) {
                    data = rawData
                }
                val builder = StringBuilder(64)
                builder.append(
                    data,
                )
                // StringBuilder.append writes the data into the builder, and the closing brace is appended
                // after it.
                writer.println(builder.append("}").toString())
                writer.print(innerPrefix)
                writer.print("mStarted=")
                // The record's started flag, as the manager's own dump prints it.
                writer.println(dump.dumped("mStarted"))
            }
        }
    }

    /**
     * Takes the first list entry whose id matches according to PointerId equality and returns whether it is not
     * pressed. Returns false when no entry matches.
     */
    fun isSelectedFor(id: Long): Boolean {
        return (
            (secondary as ItemSync).primary as ArrayList<*>
            ).firstOrNull {
                (it as PointerInputChange).id == PointerId(
                    id
                )
            }
            ?.let {
                (
                    it as PointerInputChange
                ).pressed.not()
            }
            ?: false
    }

    /**
     * Kind 3 asks TextPaint for the cursor before offset (option 2 is Paint.CURSOR_BEFORE), returning
     * -1 when there is none. Other kinds step back across word boundaries, skipping any boundary
     * whose character is whitespace. For "ab cd", previousStartBoundary(5) gives 3 and previousStartBoundary(3) gives 0, because the
     * boundary at 2 starts a space.
     */
    fun previousStartBoundary(offset: Int): Int { return run {
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    offset,
                    2
                )
            }

            else -> {
                var index: Int = offset
                do {
                    val finder = secondary as BreakIterator
                    // finder.isBoundary is called with the current index before every BreakIterator lookup,
                    // on each turn of the loop.
                    finder.isBoundary(index)
                    index = finder.preceding(index)
                    if (index == -1) {
                        return -1
                    }
                } while (Character.isWhitespace((primary as CharSequence)[index]))
                index
            }
        }
    } }

    /**
     * Kind 3 asks for the cursor after offset (option 0 is Paint.CURSOR_AFTER). Other kinds step
     * forward until the character just before the boundary is not whitespace. For "ab cd", nextEndBoundary(0)
     * gives 2 and nextEndBoundary(2) gives 5.
     */
    fun nextEndBoundary(offset: Int): Int { return run {
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    offset,
                    0
                )
            }

            else -> {
                var index: Int = offset
                do {
                    val finder = secondary as BreakIterator
                    finder.isBoundary(index)
                    index = finder.following(index)
                    if (index == -1) {
                        return -1
                    }
                } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
                index
            }
        }
    } }

    /**
     * Kind 3 returns the previous cursor only if another cursor exists before it, and -1
     * otherwise. Other kinds step back until the character before the boundary is not whitespace,
     * and never return index 0. For "ab cd", previousEndBoundary(5) gives 2, while previousEndBoundary(2) reaches 0 and returns -1.
     */
    fun previousEndBoundary(offset: Int): Int { return run {
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    offset,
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
                var index: Int = offset
                do {
                    val finder = secondary as BreakIterator
                    finder.isBoundary(index)
                    index = finder.preceding(index)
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
    } }

    /**
     * Kind 3 returns the next cursor only if a further cursor follows it. Other kinds return the
     * first boundary after offset that lies before the end and starts with a non-space character, or
     * -1. For "ab cd", nextStartBoundary(0) skips 2 and gives 3, and nextStartBoundary(3) reaches the end at 5 and returns -1.
     */
    fun nextStartBoundary(offset: Int): Int { return run {
        when (kind) {
            3 -> {
                val text = primary as CharSequence
                (secondary as TextPaint).getTextRunCursor(
                    text,
                    0,
                    text.length,
                    false,
                    offset,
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
                var index: Int = offset
                while (true) {
                    val finder = secondary as BreakIterator
                    finder.isBoundary(index)
                    index = finder.following(index)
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
    } }

    val isEmpty: Boolean
        get() =
            (
                ((secondary as ItemSync).primary as TreeSet<*>).isEmpty() &&
                    ((primary as ItemSync).primary as TreeSet<*>).isEmpty()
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
     * Sends an "item" read. It throws IllegalStateException with "Check failed." when the reply
     * has no "item" key, for example when the outcome is not found.
     */
    suspend fun fetchItem(id: String): JSONObject {
        val item = JSONObject().put("id", id)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("item", item) as JSONObject
        check(result.has("item")) { "Check failed." }
        return result
    }

    /**
     * With flag true the node goes into both sets. With flag false it goes only into the second
     * set, and only if the first set does not already hold it.
     */
    fun update(
        node: LayoutInfo,
        flag: Boolean,
    ) {
        val secondarySet = secondary as ItemSync
        val primarySet = primary as ItemSync
        if (flag) {
            primarySet.addNode(node)
            secondarySet.addNode(node)
        } else if (!((primary as ItemSync).primary as TreeSet<*>).contains(node)) {
            secondarySet.addNode(node)
        }
    }

    fun addNode(node: LayoutInfo) {
        // Attachment is checked the same way as in removeNode before the node enters the set.
        if (!node.isAttached) {
            error("DepthSortedSet.add called on an unattached node")
        }
        (primary as TreeSet<LayoutInfo>).add(node)
    }

    /**
     * Delegates to the two-argument function stored in primary and returns its result.
     */
    override fun SaverScope.save(
        value: Any?,
    ): Any? = (primary as (SaverScope, Any?) -> Any?).invoke(this, value)

    /** Delegates to the one-argument function stored in secondary and returns its result. */
    override fun restore(value: Any): Any? = (secondary as (Any) -> Any?).invoke(value)

    /**
     * Removes the primary value from the map held in the secondary ItemSync's secondary slot.
     */
    override fun onComplete(task: Task<Any?>) {
        ((secondary as ItemSync).secondary as MutableMap<Any?, Any?>).remove(primary as TaskCompletionSource<*>)
    }

    suspend fun setPosition(
        source: RetainedArticle,
        position: ReadingPlace,
    ) {
        // Throws IllegalArgumentException unless some passage of the source has the position's id
        // and contains its offset. The next line then throws IllegalStateException when the item's
        // selected source differs.
        require(source.passages.any { it.id == position.passageId && it.contains(position.offset) })
        val item = fetchItem(source.itemId)
        check(item.optStringOrNull("selectedSource") == source.sourceId) { "Check failed." }

        val passage =
            JSONObject()
                .put("kind", "passage")
                .put("id", position.passageId)
                .put("offsetUTF16", position.offset)
        val what =
            JSONObject()
                .put("item", source.itemId)
                .put("source", source.sourceId)
                .put("position", passage)
                .put(
                    "expect",
                    item.getJSONObject("heads").get("position")
                )
        (secondary as suspend (String, JSONObject) -> Any?).invoke("position", what)
    }

    suspend fun setState(
        target: SavedRow,
        state: ItemOperation,
    ) {
        // buildExpectPayload checks the revision first, so a stale target throws before the state
        // key and value are added.
        val item =
            buildExpectPayload(target, "state")
                .put(state.key, state.value)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("setState", item)
    }

    suspend fun createAnnotation(
        source: RetainedArticle,
        thread: String,
        parents: List<String>,
        action: String,
        anchor: HighlightAnchor,
        text: String,
    ) {
        // The anchor must fit inside at least one passage, and the item's selected source must
        // match, before anything is sent.
        require(source.passages.any { anchor.matchesPassage(it) })
        check(
            fetchItem(
                source.itemId
            ).optStringOrNull(
                "selectedSource"
            ) ==
                source.sourceId
        ) { "Check failed." }

        val annotation =
            JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("thread", thread)
                .put("item", source.itemId)
                .put("source", source.sourceId)
                .put("parents", JSONArray(parents))
                .put("action", action)
        val item =
            JSONObject()
                .put("kind", "text")
                .put("passageID", anchor.passageId)
                .put("startUTF16", anchor.start)
                .put("lengthUTF16", anchor.length)
                .put("quote", anchor.quote)
        // JSONObject.put returns the same object, so annotation itself becomes the request, with
        // the anchor and text added to it.
        val what =
            annotation
                .put("anchor", item)
                .put("text", text)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("reviseAnnotation", what)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Until the first value arrives the ref holds NoValue, so the first value is always emitted.
        var ref: Any? = NoValue
        // The collector is wrapped with a fresh reference and the equivalence function from secondary, and the wrapper
        // is then collected from the flow in primary.
        val wrapped = FlowCollector<Any?> { value ->
            // A value that the function in secondary finds equivalent to the one before is left out.
            if (ref === NoValue || !(secondary as (Any?, Any?) -> Boolean)(ref, value)) {
                ref = value
                collector.emit(value)
            }
        }
        (primary as Flow<Any?>).collect(wrapped)
    }

    /**
     * With flag true only the first set is checked. With flag false a node in either set counts.
     */
    fun containsNode(
        node: LayoutInfo,
        flag: Boolean,
    ): Boolean {
        var contains = ((primary as ItemSync).primary as TreeSet<*>).contains(node)
        if (!flag) {
            contains = contains || ((secondary as ItemSync).primary as TreeSet<*>).contains(node)
        }
        return contains
    }

    // Pages through the rows of a query until no further cursor is returned.
    suspend fun fetchAllRows(
        name: String,
        query: JSONObject,
        onRow: suspend (JSONObject) -> Unit,
    ) {
        // Asks for 100 rows per page. The put changes the caller's query, which keeps the last
        // cursor after this returns.
        query.put("limit", 100)
        while (true) {
            val item = (primary as suspend (String, JSONObject) -> Any?).invoke(name, query) as JSONObject
            val json = item.getJSONArray("rows")
            for (i in 0 until json.length()) {
                onRow(json.getJSONObject(i))
            }

            // The cursor is read before it is overwritten; on the first page optString yields an
            // empty string.
            val cursor = query.optString("cursor")
            val next = item.optStringOrNull("next") ?: return
            // A next cursor equal to the one just used would repeat the same page forever, so this
            // throws instead.
            check(next != cursor) { "Check failed." }
            query.put(
                "cursor",
                next
            )
        }
    }

    /**
     * Returns null when there is no position, when its source is not the selected one, when its
     * kind is not "passage", or when the offset lies outside every passage. Missing "id" or
     * "offsetUTF16" fields throw JSONException.
     */
    suspend fun findPassage(source: RetainedArticle): ReadingPlace? {
        val item = JSONObject().put("item", source.itemId)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("position", item) as JSONObject
        val position = result.optJSONObject("position") ?: return null
        if (result.optStringOrNull("source") != source.sourceId ||
            position.optString("kind") != "passage"
        ) {
            return null
        }

        val passagePosition = ReadingPlace(position.getString("id"), position.getInt("offsetUTF16"))
        return if (source.passages.any { it.id == passagePosition.passageId && it.contains(passagePosition.offset) }) {
            passagePosition
        } else {
            null
        }
    }

    suspend fun captureLink(
        id: String,
        url: String,
        title: String,
    ) {
        val query = JSONObject().put("id", id)
        val item = (primary as suspend (String, JSONObject) -> Any?).invoke("item", query) as JSONObject
        // A link that already exists, or was deleted, is left alone without any write.
        if (item.has("item") || item.optString("outcome") == "deleted") return
        // Any outcome other than not found stops here with the message shown, so capture is sent
        // only for confirmed absent items.
        check(item.optString("outcome") == "notFound") { "Could not check this link in the library." }
        // Reuses the same query object, so the request holds the id together with url and title.
        val what = query.put("url", url).put("title", title)
        (secondary as suspend (String, JSONObject) -> Any?).invoke("capture", what)
    }

    /**
     * Throws with the message shown when the stored revision differs from the target's. Otherwise
     * it adds the named head to the request. Head "activity" goes under "expectActivity" and any
     * other head under "expect", so "state" becomes expect = heads.state.
     */
    suspend fun buildExpectPayload(
        target: SavedRow,
        head: String,
    ): JSONObject {
        val query = JSONObject().put("id", target.id)
        val result = (primary as suspend (String, JSONObject) -> Any?).invoke("item", query) as JSONObject
        check(result.getJSONObject("item").getString("revision") == target.revision) {
            "This item changed. Review it again."
        }
        return query.put(
            if (head == "activity") "expectActivity" else "expect",
            result.getJSONObject("heads").get(head)
        )
    }

    suspend fun deleteActivity(target: SavedRow) {
        // The request carries the target id and "expectActivity", so a changed item blocks the
        // delete in buildExpectPayload.
        val item = buildExpectPayload(target, "activity")
        (secondary as suspend (String, JSONObject) -> Any?).invoke("delete", item)
    }

    /**
     * Returns null when the item has no url. A missing item makes fetchItem throw instead.
     */
    suspend fun getSourceUrl(id: String): String? {
        val itemValue = fetchItem(id)
        val item = itemValue.getJSONObject("item")
        return item.optStringOrNull("url")
    }

    fun notifyCompletion(
        success: Boolean,
        status: Status,
    ) {
        // Each map is copied while holding its own lock, so the callbacks below run without either
        // lock held.
        val pendingResults = synchronized(primary as Map<*, *>) { HashMap(primary as Map<*, *>) }
        val pendingTasks = synchronized(secondary as Map<*, *>) { HashMap(secondary as Map<*, *>) }
        // On success every entry is notified. On failure only entries whose value is true are
        // notified.
        for (pendingResult in pendingResults) {
            if (!success &&
                !(pendingResult.value as Boolean)
            ) {
                continue
            }
            (pendingResult.key as BasePendingResult<*>).forceFailureUnlessReady(status)
        }
        for (pendingTask in pendingTasks) {
            if (!success &&
                !(pendingTask.value as Boolean)
            ) {
                continue
            }
            (pendingTask.key as TaskCompletionSource<*>).trySetException(ApiException(status))
        }
    }

    /**
     * Applies the commands to the edit state in list order. If one throws, the method throws a
     * RuntimeException that wraps the cause and whose message gives the buffer length, composition
     * and selection. The command list is written out one command a line, and the failing command is
     * marked with " > ".
     */
    fun applyEdits(list: List<EditCommand>): TextFieldValue {
        val editState = secondary as EditProcessor
        var command: EditCommand? = null
        try {
            for (i in 0 until list.size) {
                command = list[i]
                editState.apply(listOf(command))
            }
        } catch (e1: Exception) {
            val builder = StringBuilder()
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" +
                    editState.toTextFieldValue().text.length + ", composition=" +
                    editState.toTextFieldValue().composition + ", selection=" +
                    (
                        editState.toTextFieldValue().selection
                    ) + "):"
            )
            builder.append('\n')
            list.joinTo(
                builder,
                "\n", transform = { (if (it === command) " > " else "   ") + it }
            )
            throw RuntimeException(builder.toString(), e1)
        }
        // Builds the new value from the buffer text after every command has run.
        val text = editState.toTextFieldValue().annotatedString
        val packed = editState.toTextFieldValue().selection
        val range: TextRange? = packed
        // When TextRange.reversed holds for the previous value's selection, the selection is rebuilt from TextRange.max
        // and TextRange.min of the packed pair. Otherwise the wrapped packed range is used as is.
        val kept = if ((
                (primary as TextFieldValue).selection.reversed
            )
        ) {
            null
        } else {
            range
        }
        val selection = kept
            ?: TextRange(
                packed.max,
                packed.min
            )
        val value = TextFieldValue(
            text, selection,
            editState.toTextFieldValue().composition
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
                DebugUtils.buildShortClassTag(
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
                (primary as TreeSet<*>).toString()
            }

            else -> {
                super.toString()
            }
        }
}

/**
 * Tints [drawable] for [state] as AppCompat tints an image: a colour filter from the tint list
 * and mode that are set (SRC_IN when only the list is), or no filter when neither is.
 */
private fun tintWith(drawable: Drawable, tint: TintInfo, state: IntArray) {
    if (tint.mHasTintList || tint.mHasTintMode) {
        val list = if (tint.mHasTintList) tint.mTintList else null
        val mode = if (tint.mHasTintMode) tint.mTintMode else PorterDuff.Mode.SRC_IN
        drawable.colorFilter =
            if (list == null || mode == null) null
            else AppCompatDrawableManager.getPorterDuffColorFilter(list.getColorForState(state, 0), mode)
    } else {
        drawable.clearColorFilter()
    }
}

/** The owner LoaderManager.getInstance takes: [owner]'s lifecycle with the loaders kept in [viewModelStore]. */
private class LoaderOwner(
    owner: LifecycleOwner,
    override val viewModelStore: ViewModelStore,
) : LifecycleOwner by owner, ViewModelStoreOwner

/**
 * The value this dump of a loader manager prints for the field [name], the last one when it prints
 * several (a loader's "mStarted" comes before its record's), or null when it prints none. The
 * loader records, and the loader fields without a getter, are not public; their dump is.
 */
private fun String.dumped(name: String): String? =
    Regex("(?<=\\b$name=).*?(?= m[A-Z]\\w*=|$)", RegexOption.MULTILINE).findAll(this).lastOrNull()?.value

/** What this manager's own dump prints. */
private fun LoaderManager.dumpText(): String = StringWriter().also { dump("", null, PrintWriter(it), null) }.toString()

/** What the collect wrapper holds before the flow's first value. */
private object NoValue
