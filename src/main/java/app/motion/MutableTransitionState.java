/*
 * Holds three snapshot-backed states for a transition: whether it is running, the state it is in,
 * and the state it is heading to. With structural equality, writing a value equal to the held one
 * is not seen as a change.
 */
package app.motion;

/**
 * isRunning starts false. currentState and targetState both start at initialValue under the same policy.
 */
public final class MutableTransitionState {
    public final androidx.compose.runtime.MutableState isRunning = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    public final androidx.compose.runtime.MutableState currentState;
    public final androidx.compose.runtime.MutableState targetState;

    public MutableTransitionState(Object initialValue) {
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        // Each state is its own MutableState, so setting targetState leaves currentState
        // unchanged.
        currentState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initialValue, policy);
        targetState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initialValue, policy);
    }
}
