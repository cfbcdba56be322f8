/*
 * Each step helper fixes one method name and its exact JVM parameter types, then hands them to
 * call, which looks up the declared method, opens it and invokes it on the node with the event and
 * continuation. A failure inside the step is rethrown as itself when unchecked. A lookup or access
 * failure becomes an IllegalStateException naming the method.
 */
package app.sync;

import androidx.compose.foundation.gestures.DragEvent;
import androidx.compose.foundation.gestures.DragGestureNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * DragGestureNode's drag-event steps. They are private suspend functions of the node (their
 * accessors are synthetic, which Java cannot name), so they are called through reflection with
 * the caller's continuation.
 */
final class DragGestureSteps {
    private DragGestureSteps() {
    }

    /**
     * The return value goes back unchanged, so a suspended step's marker reaches the caller as is.
     */
    static Object processDragStart(DragGestureNode node, DragEvent.DragStarted event, kotlin.coroutines.Continuation completion) {
        return call(node, "processDragStart", new Class<?>[] {DragEvent.DragStarted.class, kotlin.coroutines.Continuation.class}, event, completion);
    }

    static Object processDragStop(DragGestureNode node, DragEvent.DragStopped event, kotlin.coroutines.Continuation completion) {
        return call(node, "processDragStop", new Class<?>[] {DragEvent.DragStopped.class, kotlin.coroutines.Continuation.class}, event, completion);
    }

    static Object processDragCancel(DragGestureNode node, kotlin.coroutines.Continuation completion) {
        // The cancel step takes no event, so its type list holds only the continuation.
        return call(node, "processDragCancel", new Class<?>[] {kotlin.coroutines.Continuation.class}, completion);
    }

    private static Object call(DragGestureNode node, String name, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod matches only methods declared on DragGestureNode itself, by exact
            // parameter types.
            Method step = DragGestureNode.class.getDeclaredMethod(name, types);
            step.setAccessible(true);
            return step.invoke(node, args);
        } catch (InvocationTargetException e) {
            // The step's own failure (a cancellation, say) goes on unwrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // A checked cause cannot be rethrown here, so it is wrapped.
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("DragGestureNode." + name, e);
        }
    }
}
