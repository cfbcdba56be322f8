/*
 * Runs a named query in a namespace with JSON arguments through the engine, then passes the raw
 * JSON result through SessionWorker.queryResult.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

private fun queryJson(namespace: String, name: String, argumentsJson: String, engine: AccountEngine): String =
  engine.queryJson(namespace, name, argumentsJson)

internal suspend fun SessionWorker.query(namespace: String, name: String, argumentsJson: String): String {
  // With no engine, the query fails at once with NotReady.
  val eng = engine ?: throw SessionError.NotReady()
  val result = eng.run {
    queryJson(namespace, name, argumentsJson, it)
  }
  return SessionWorker.queryResult(result)
}
