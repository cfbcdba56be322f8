/*
 * Adapts a callback into a Function0 that runs it and then reports true.
 */
package app.theme;

import kotlin.jvm.functions.Function0;

public final class ReturnTrueAction implements Function0<Object> {
    public final int classId;
    public final Function0<?> $callback;

    public ReturnTrueAction(Function0<?> callback, int classId) {
        this.classId = classId;
        this.$callback = callback;
    }

    @Override // Function0
    public final Object invoke() {
        // Both branches are identical, so classId does not change the result, and the callback's
        // own return value is discarded.
        switch (this.classId) {
            case 0:
                this.$callback.invoke();
                return Boolean.TRUE;
            default:
                this.$callback.invoke();
                return Boolean.TRUE;
        }
    }
}
