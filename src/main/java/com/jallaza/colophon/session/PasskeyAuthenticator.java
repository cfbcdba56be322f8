package com.jallaza.colophon.session;

import x2.c_2;

/**
 * get takes a relying party and challenge bytes. getRp returns the relying party as a string.
 */
public interface PasskeyAuthenticator {
    Object get(String relyingParty, byte[] challenge, c_2 callback);

    String getRp();
}
