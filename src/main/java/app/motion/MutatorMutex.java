package app.motion;

import java.util.concurrent.atomic.AtomicReference;

public final class MutatorMutex {
    public final AtomicReference currentMutator = new AtomicReference<>(null);
    public final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    /**
     * Runs block as a MutateBlock of priority 0 (MutatePriority.Default) in a new coroutine scope.
     */
    public static Object mutate(MutatorMutex instance, kotlin.jvm.functions.Function1 block, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new MutateBlock(0, instance, block), continuation);
    }
}
