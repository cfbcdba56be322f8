/*
 * Turns an HTTP answer into a report by giving the account engine the home id, the request's
 * ticket and the answer.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.Home
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.Report

internal fun exchangeAnswer(home: Home,
                            request: HttpRequest,
                            answer: HttpAnswer,
                            engine: AccountEngine): Report = engine.exchangeAnswer(
    home.id,
    request.ticket,
    answer,
)
