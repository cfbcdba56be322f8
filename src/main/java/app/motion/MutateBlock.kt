package app.motion

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * The body of [MutatorMutex.mutate]: a new [Mutator] of [priority] on the scope's job takes
 * [MutatorMutex.currentMutator] from a current one of no higher priority, cancelling it, and [block] runs under [MutatorMutex.mutex].
 */
class MutateBlock(
    private val priority: Int,
    private val mutex: MutatorMutex,
    private val block: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val mutator = Mutator(priority, scope.coroutineContext[Job]!!)
        while (true) {
            val current = mutex.currentMutator.get() as Mutator?
            if (current != null && mutator.priority < current.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (mutex.currentMutator.compareAndSet(current, mutator)) {
                current?.job?.cancel(CancellationException("Mutation interrupted"))
                break
            }
        }
        return mutex.mutex.withLock {
            try {
                block()
            } finally {
                mutex.currentMutator.compareAndSet(mutator, null)
            }
        }
    }
}
