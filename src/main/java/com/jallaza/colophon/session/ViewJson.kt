/*
 * Returns a namespace's JSON view from the worker's engine, and fails with NotReady while no
 * engine is set.
 */
package com.jallaza.colophon.session

/**
 * Views a namespace as JSON.
 */
class ViewJson(
  private val worker: SessionWorker,
  private val namespace: String,
): suspend () -> String {
  suspend override fun invoke(): String {
    val engine = worker.engine ?: throw SessionError.NotReady()
    return engine.run { accountEngine -> accountEngine.viewJson(namespace) }
  }
}
