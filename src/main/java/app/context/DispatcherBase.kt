package app.context

import coroutines.AbstractElement
import coroutines.Context
import coroutines.ContinuationKey
import coroutines.Element
import coroutines.EmptyContext
import coroutines.Interceptor
import coroutines.Key
import app.ui.icons.DispatchFunction
import support.ParallelDispatcher
import support.Parallelism

abstract class DispatcherBase : AbstractElement(ContinuationKey), Interceptor {
    companion object {
        @JvmField
        val Key: InterceptorKey = InterceptorKey(ContinuationKey, DispatchFunction(2))
    }

    /**
     * Reports that a dispatch is needed for every dispatcher except Unconfined, unless a subclass
     * overrides this.
     */
    open fun isDispatchNeeded(context: Context): Boolean {
        return this !is Unconfined
    }

    public abstract fun dispatch(context: Context, block: Runnable)

    @Suppress("UNCHECKED_CAST")
    final override fun <E : Element> get(konst: Key<E>): E? {
        // An InterceptorKey matches only when it is this element's key or has that key as its
        // root. Its cast function then decides the result and may return null.
        if (konst is InterceptorKey) {
            val k = this.key
            if (k !== konst && konst.rootKey !== k) return null
            return konst.cast.invoke(this) as E?
        }
        return if (ContinuationKey === konst) this as E else null
    }

    final override fun minusKey(konst: Key<*>): Context {
        if (konst is InterceptorKey) {
            val k = this.key
            // Removes this element only when the key matches and the cast yields non-null.
            // Otherwise the context is returned unchanged.
            if ((k !== konst && konst.rootKey !== k) || (konst.cast.invoke(this) as Element?) == null) return this
            return EmptyContext
        }
        return if (ContinuationKey === konst) EmptyContext else this
    }

    override fun toString(): String = "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"

    open fun limitedParallelism(parallelism: Int, name: String?): DispatcherBase {
        // The parallelism value goes through Parallelism.check before the wrapper is built.
        Parallelism.check(parallelism)
        return ParallelDispatcher(this, parallelism, name)
    }
}
