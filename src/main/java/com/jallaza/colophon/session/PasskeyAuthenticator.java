/*
 * get takes a relying party, a challenge and a Continuation; getRp returns a string.
 */
package com.jallaza.colophon.session;

import kotlin.coroutines.Continuation;

public interface PasskeyAuthenticator {
    Object get(String relyingParty, byte[] challenge, Continuation callback);

    String getRp();
}
