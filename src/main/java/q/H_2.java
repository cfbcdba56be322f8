package q;

import java.util.concurrent.atomic.AtomicReference;

public final class H_2 {
    public final AtomicReference a = new AtomicReference<>(null);
    public final kotlinx.coroutines.sync.Mutex b = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    /**
     * Runs block as a MutateBlock of priority 0 (MutatePriority.Default) in a new coroutine scope.
     */
    public static Object a(H_2 instance, kotlin.jvm.functions.Function1 block, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new MutateBlock(0, instance, block), continuation);
    }
}
