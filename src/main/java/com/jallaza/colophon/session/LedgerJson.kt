/*
 * Reads the ledger as JSON from the engine, and fails with NotReady when the worker has no engine.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

private fun ledgerJson(engine: AccountEngine): String = engine.ledgerJson()

internal suspend fun SessionWorker.ledgerJson(): String {
  val eng = engine ?: throw SessionError.NotReady()
  return eng.run {
    ledgerJson(it)
  }
}
