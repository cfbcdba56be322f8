package app.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The dispatcher that runs a coroutine in whatever thread resumes it: no dispatch is ever needed. */
object Unconfined : DispatcherBase() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = false

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        throw UnsupportedOperationException("Unconfined does not dispatch")
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = continuation

    override fun toString(): String = "Unconfined"
}

/** The app's label [kind] (ContextFoldFunction 8 to 27) as a composable slot: it draws at the current composer. */
fun labelContent(kind: Int): @Composable () -> Unit = { ContextFoldFunction(kind).invoke(currentComposer, 0) }

/** How the context copies print themselves. */
object DebugStrings {
    /** [value]'s identity hash in hex, as toString strings show it. */
    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
