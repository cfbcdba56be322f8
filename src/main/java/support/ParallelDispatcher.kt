package support

import app.context.DispatcherBase
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The view of [dispatcher] that DispatcherBase.limitedParallelism returns: blocks queue here and
 * at most [parallelism] workers at once take them off the queue, each worker running on
 * [dispatcher].
 */
class ParallelDispatcher(
    private val dispatcher: DispatcherBase,
    private val parallelism: Int,
    private val name: String?,
) : DispatcherBase() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private var runningWorkers = 0
    private val workerLock = Any()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        synchronized(workerLock) {
            if (runningWorkers >= parallelism) return
            runningWorkers++
        }
        dispatcher.dispatch(this, Worker())
    }

    /** Resumes [continuation] through [dispatch]. */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        object : Continuation<T> {
            override val context: CoroutineContext get() = continuation.context

            override fun resumeWith(result: Result<T>) {
                if (isDispatchNeeded(context)) {
                    dispatch(context) { continuation.resumeWith(result) }
                } else {
                    continuation.resumeWith(result)
                }
            }
        }

    override fun toString(): String = name ?: "$dispatcher.limitedParallelism($parallelism)"

    /** Runs queued blocks until the queue is empty, then gives its place back. */
    private inner class Worker : Runnable {
        override fun run() {
            while (true) {
                val task = queue.poll() ?: synchronized(workerLock) {
                    // A block queued after the poll but before this check is taken here, so
                    // no block is left without a worker.
                    queue.poll() ?: run {
                        runningWorkers--
                        null
                    }
                } ?: return
                try {
                    task.run()
                } catch (e: Throwable) {
                    Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                }
            }
        }
    }
}
