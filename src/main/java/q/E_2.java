package q;

/**
 * a starts false. b and c both start at initialValue under the same policy.
 */
public final class E_2 {
    public final androidx.compose.runtime.MutableState a = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    public final androidx.compose.runtime.MutableState b;
    public final androidx.compose.runtime.MutableState c;

    public E_2(Object initialValue) {
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        b = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initialValue, policy);
        c = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initialValue, policy);
    }
}
