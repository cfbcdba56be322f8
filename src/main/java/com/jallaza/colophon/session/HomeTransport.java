package com.jallaza.colophon.session;

import com.jallaza.colophon.HttpRequest;

import x2.c_2;

/** The transport requests to a home travel over. */
public interface HomeTransport {
    /** Sends one HTTP request. */
    Object send(HttpRequest request, c_2 callback);
}
