/*
 * Key provider that refuses every request: publicKeys, sharedSecret and sign each throw
 * SessionError.OwnerRequired instead of returning, whatever bytes are passed, and one shared
 * INSTANCE serves all callers.
 */
package app.invite;

import com.jallaza.colophon.session.AsyncKeyProvider;
import com.jallaza.colophon.session.SessionError;

public final class OwnerRequiredKeyProvider implements AsyncKeyProvider {
    public static final OwnerRequiredKeyProvider INSTANCE = new OwnerRequiredKeyProvider();

    @Override // com.jallaza.colophon.session.AsyncKeyProvider
    public final Object publicKeys(kotlin.coroutines.Continuation completion) {
        throw sneakyThrow(new SessionError.OwnerRequired());
    }

    @Override // com.jallaza.colophon.session.AsyncKeyProvider
    public final Object sharedSecret(byte[] bArr, kotlin.coroutines.Continuation completion) {
        throw sneakyThrow(new SessionError.OwnerRequired());
    }

    @Override // com.jallaza.colophon.session.AsyncKeyProvider
    public final Object sign(byte[] bArr, kotlin.coroutines.Continuation completion) {
        throw sneakyThrow(new SessionError.OwnerRequired());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so no throws clause is needed; the
        // erased cast checks nothing, and the RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
