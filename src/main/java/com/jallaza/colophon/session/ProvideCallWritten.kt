/*
 * Begins a call for a need by running the engine's execute path with the key custody, which turns
 * the engine's account action into a Written result.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.CallNeed
import com.jallaza.colophon.Written
import crypto.x25519PublicFromPrivate

internal suspend fun provideCallWritten(engine: ColophonEngine,
                                        custody: KeyCustody,
                                        need: CallNeed,
                                        signing: ByteArray): Written =
  engine.execute(custody) {
    exchangeBeginCall(need, signing, it)
  }

private fun exchangeBeginCall(need: CallNeed,
                              signing: ByteArray, engine: AccountEngine): AccountAction {
  val callerPublic = ByteArray(32).also { x25519PublicFromPrivate(it) }
  try {
    return engine.exchangeBeginCall(
      need.home,
      need.ticket,
      signing,
      callerPublic,
    )
  } finally {
    // The derived public key buffer is wiped here whether the engine call returns or throws.
    callerPublic.fill(0)
  }
}
