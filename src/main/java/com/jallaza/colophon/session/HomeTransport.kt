package com.jallaza.colophon.session

import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest

/** The transport requests to a home travel over. */
fun interface HomeTransport {
    /** Sends one HTTP request. */
    suspend fun send(request: HttpRequest): HttpAnswer
}
