package q

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * The body of [H_2.a] (a MutatorMutex.mutate): a new [F_2] of [priority] on the scope's job takes
 * [H_2.a] from a current one of no higher priority, cancelling it, and [block] runs under [H_2.b].
 */
class MutateBlock(
    private val priority: Int,
    private val mutex: H_2,
    private val block: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val mutator = F_2(priority, scope.coroutineContext[Job]!!)
        while (true) {
            val current = mutex.a.get() as F_2?
            if (current != null && mutator.a < current.a) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (mutex.a.compareAndSet(current, mutator)) {
                current?.b?.cancel(CancellationException("Mutation interrupted"))
                break
            }
        }
        return mutex.b.withLock {
            try {
                block()
            } finally {
                mutex.a.compareAndSet(mutator, null)
            }
        }
    }
}
