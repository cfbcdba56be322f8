/*
 * Runs the body directly in the caller's own context and returns its result.
 */
package com.jallaza.colophon.session

internal suspend fun <T> SessionWorker.onLane(body: suspend () -> T): T = body()
