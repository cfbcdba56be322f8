/*
 * Provides a base for coroutine dispatchers held in a context under the ContinuationInterceptor
 * key, which run blocks through a subclass's dispatch. Lookup and removal accept either that key
 * or an InterceptorKey whose cast decides whether this dispatcher matches.
 */
package app.context

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext
import app.ui.icons.DispatchFunction
import support.ParallelDispatcher
import support.Parallelism

abstract class DispatcherBase : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    companion object {
        @JvmField
        val Key: InterceptorKey = InterceptorKey(ContinuationInterceptor, DispatchFunction(2))
    }

    /**
     * Only an Unconfined instance reports that no dispatch is needed.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return this !is Unconfined
    }

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    @Suppress("UNCHECKED_CAST")
    final override fun <E : Element> get(key: Key<E>): E? {
        if (key is InterceptorKey) {
            val ownKey = this.key
            // A key matches when it is this element's own key or is rooted in it; cast then
            // returns this or null.
            if (ownKey !== key && key.rootKey !== ownKey) return null
            return key.cast.invoke(this) as E?
        }
        return if (ContinuationInterceptor === key) this as E else null
    }

    final override fun minusKey(key: Key<*>): CoroutineContext {
        if (key is InterceptorKey) {
            val ownKey = this.key
            // Removal happens only when the same match as get succeeds; otherwise the context
            // stays as is.
            if ((ownKey !== key && key.rootKey !== ownKey) || (key.cast.invoke(this) as Element?) == null) return this
            return EmptyCoroutineContext
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }

    override fun toString(): String = "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"

    /**
     * Checks parallelism with Parallelism.check before wrapping this dispatcher in a
     * ParallelDispatcher.
     */
    open fun limitedParallelism(parallelism: Int, name: String?): DispatcherBase {
        Parallelism.check(parallelism)
        return ParallelDispatcher(this, parallelism, name)
    }
}
