/*
 * Suspends until the worker's gate is locked, then always returns true.
 */
package com.jallaza.colophon.session

internal suspend fun SessionWorker.lockHeld(): Boolean {
  gate.lock()
  return true
}
