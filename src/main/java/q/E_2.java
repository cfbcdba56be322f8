package q;

/**
 * a starts false. b and c both start at initialValue under the same policy.
 */
public final class E_2 {
    public final K.j0_2 a = K.d_2.J(Boolean.FALSE, K.W_2.k);
    public final K.j0_2 b;
    public final K.j0_2 c;

    public E_2(Object initialValue) {
        K.W_2 policy = K.W_2.k;
        b = K.d_2.J(initialValue, policy);
        c = K.d_2.J(initialValue, policy);
    }
}
