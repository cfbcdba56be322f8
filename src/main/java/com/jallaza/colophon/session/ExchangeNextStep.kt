/*
 * Picks the next exchange step for a home: the worker's override answers first if it has one, and
 * the account engine answers otherwise.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.ExchangeStep
import com.jallaza.colophon.Home

internal suspend fun SessionWorker.exchangeNextStep(home: Home, engine: ColophonEngine): ExchangeStep {
  val override = this.nextStepOverride
  if (override != null) {
    // A null from the override means it declines, and the engine decides.
    override(home.id)?.let { return it }
  }
  return engine.run {
    exchangeNext(home, it)
  }
}

private fun exchangeNext(home: Home, engine: AccountEngine): ExchangeStep =
  engine.exchangeNext(home.id)
