/*
 * Hands a call artifact for a need to the account engine, keyed by the need's home and ticket, and
 * returns nothing.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.CallNeed

internal suspend fun provideCall(engine: ColophonEngine, need: CallNeed, artifact: ByteArray): Unit =
  engine.run {
    exchangeProvideCall(need, artifact, it)
  }

private fun exchangeProvideCall(need: CallNeed,
                                artifact: ByteArray, engine: AccountEngine) {
  engine.exchangeProvideCall(
    need.home,
    need.ticket,
    artifact,
  )
}
