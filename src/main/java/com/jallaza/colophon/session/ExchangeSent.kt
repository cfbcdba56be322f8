/*
 * Sends the request over the target's transport and returns the answer it gets.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest

internal suspend fun exchangeSent(target: HomeConfiguration,
                                  request: HttpRequest): HttpAnswer {

  return target.transport.send(request)
}
