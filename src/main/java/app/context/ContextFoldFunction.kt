/*
 * Implements many unrelated two-argument callbacks behind one function type, with the
 * constructor's kind choosing the branch every invoke runs. Kinds 0 to 6, 28 and the final branch
 * take an accumulator and a CoroutineContext.Element, the shape CoroutineContext.fold passes, and
 * return the next accumulator. Kind 7 forwards to NamespaceAnswer.forQuery, and kinds 8 to 27 take
 * a Composer and an Int and emit one text label. The object holds no state besides kind, so one
 * instance serves repeated calls, and arguments of the wrong type for the kind fail at their cast
 * with ClassCastException.
 */
@file:OptIn(InternalComposeApi::class)

package app.context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.text.TextRuns
import app.theme.TextRole
import app.theme.TypecaseColors
import coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.jallaza.colophon.NamespaceAnswer
import org.jallaza.colophon.SavedLinksQuery
import style.TextStyles
import support.ThreadState
import app.theme.InkDefaults
import theme.ThemeTokens

/** Two-argument function whose behaviour is chosen by [kind]. */
class ContextFoldFunction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Any kind outside 0 to 28, negatives included, falls to the else branch that merges an
     * element into a context.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            // Returns the Boolean accumulator unchanged; the cast of second only checks that each
            // folded item is an Element.
            val acc = first as Boolean
            second as Element
            acc
        }
        // Kinds 1 and 2 both add the element through CoroutineContext.plus.
        1 -> (first as CoroutineContext).plus(second as Element)
        2 -> (first as CoroutineContext).plus(second as Element)
        3 -> {
            // Counts elements: folding a context of three elements from 0 returns 3, while an
            // empty context returns the start value untouched.
            val acc = first as Int
            second as Element
            acc + 1
        }
        // Only ThreadContextElement entries change the result; any other element passes first through
        // untouched.
        4 -> {
            val element = second as Element
            if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1, so a ThreadContextElement after it yields 2;
                // an accumulator of 0 is replaced by the element itself, and any other count n
                // becomes n + 1.
                val boxed = first as? Int
                val count = boxed ?: 1
                if (count == 0) element else count + 1
            } else {
                first
            }
        }
        5 -> {
            // Keeps the first ThreadContextElement seen and ignores later ones once current is non-null. A
            // non-null first that is not a ThreadContextElement throws.
            val current = first as ThreadContextElement<*>?
            val element = second as Element
            current ?: (element as? ThreadContextElement<*>)
        }
        6 -> {
            // Returns the ThreadState accumulator unchanged whatever element is folded.
            val state = first as ThreadState
            second as Element
            state
        }
        // Unlike the folding kinds, this one hands the query and the raw bytes to
        // NamespaceAnswer.forQuery and returns its answer.
        7 -> NamespaceAnswer.forQuery(first as SavedLinksQuery, second as ByteArray)
        // Kinds 8 to 27 share one shape: the second argument is an Int of flags, and when its low
        // two bits equal 2 while the composer reports skipping, skipToGroupEnd keeps the earlier
        // output instead of emitting the label again.
        8 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Otherwise the fixed label is drawn with TextRuns.plain, leaving the optional
                // arguments null or zero and passing constant flag values that every label kind
                // except 27 shares.
                TextRuns.plain("Delete this highlight?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        9 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Highlights and notes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        10 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Note (optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        11 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Add highlight", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        12 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Select text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        13 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Web address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        14 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Mark read", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        15 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Mark unread", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        16 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Restore from archive", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        17 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Archive", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        18 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070)
            }
            Unit
        }
        19 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same skip-or-draw shape as kind 8; only the label text differs.
                TextRuns.plain("Invite link or code from your other device", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        20 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Delete this saved link?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        21 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Library code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            Unit
        }
        22 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Nonce from approving device", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        23 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Search by title or site", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        24 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Add queued links?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        25 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("These links were shared before Tawny opened a library. Add them to this library?", null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                    131070)
            }
            Unit
        }
        26 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextRuns.plain("Reading appearance", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            Unit
        }
        27 -> {
            val composer = first as Composer
            if (((second as Int) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike the other labels, Cancel gets horizontal padding from
                // ThemeTokens.cancelPadding, the primary color of the TypecaseColors read from
                // InkDefaults.colorsLocal, and a body-role style built by TextStyles.styled with
                // ThemeTokens.cancelTone, so the flag values after the composer differ too.
                TextRuns.plain("Cancel", Modifier.padding(horizontal = ThemeTokens.cancelPadding),
                    (composer.consume(InkDefaults.colorsLocal) as TypecaseColors).primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, TextStyles.styled(TextRole.body, ThemeTokens.cancelTone, null, composer, 4), composer, 48, 0, 65528)
            }
            Unit
        }
        28 -> {
            val acc = first as String
            val element = second as Element
            // Joins element strings with a comma and space; folding elements A then B from an
            // empty string gives "A, B", with no leading separator because an empty accumulator
            // takes the first element as is.
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        else -> {
        val context = first as CoroutineContext
        val element = second as Element
        // Starts from the element alone, which stays the result when removing its key leaves
        // nothing; for example a context holding only an older element with the same key gives
        // just the new one.
        var result: CoroutineContext = element
        // 保持拦截器位于组合上下文的最外层
        var filtered = context.minusKey(element.key)
        if (filtered !== EmptyCoroutineContext) {
            // Without an interceptor, the element is simply combined with the remaining elements.
            val interceptor = filtered[ContinuationInterceptor] as ContinuationInterceptor?
            if (interceptor == null) {
                result = CombinedContext(element, filtered)
            } else {
                // With an interceptor, it is pulled out and rewrapped around the rest: a context
                // of job J and interceptor D plus element N gives CombinedContext(D,
                // CombinedContext(N, J)), and a context of only D plus N gives CombinedContext(D,
                // N).
                filtered = filtered.minusKey(ContinuationInterceptor)
                result = if (filtered === EmptyCoroutineContext) {
                    CombinedContext(interceptor, result)
                } else {
                    CombinedContext(interceptor, CombinedContext(element, filtered))
                }
            }
        }
        // When the element is itself keyed as ContinuationInterceptor, minusKey has already
        // dropped the old interceptor, so the lookup finds none and the new one is combined like
        // any other element.
        result
        }
    }
}
