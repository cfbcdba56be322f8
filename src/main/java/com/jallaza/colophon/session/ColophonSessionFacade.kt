package com.jallaza.colophon.session

import kotlinx.coroutines.coroutineScope

/** Runs [body] in its own coroutine scope and returns its result. */
internal suspend fun <T> runFacadeBody(body: suspend () -> T): T = coroutineScope { body() }
