package com.jallaza.colophon.session;

import kotlin.jvm.functions.Function0;

import com.jallaza.colophon.HttpRequest;

public final class HttpRequestSupplier implements Function0 {
    public final HttpRequest request;
    public final HttpHomeTransport transport;

    public HttpRequestSupplier(HttpRequest request, HttpHomeTransport transport) {
        this.request = request;
        this.transport = transport;
    }

    /**
     * Nothing is sent until invoke() is called. Each call sends the request again.
     */
    @Override public final Object invoke() {
        return HttpHomeTransport.sendRequest(this.request, this.transport);
    }
}
