/*
 * Collects VETO signers for the controller key and runs beginVeto with the worker's persistence.
 * It returns the engine's Written result as is, not a digest.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.SignerNeed
import com.jallaza.colophon.Written

/**
 * Signs and publishes a veto of a transition.
 */
class VetoRun(
  private val worker: SessionWorker,
  private val transition: String,
): suspend (ColophonEngine, KeyCustody, String) -> Written {
  suspend override fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String): Written {
    val signers = worker.signers(engine, controllerKid, SignerNeed.VETO)
    val persistence = worker.persistOn(engine)
    return engine.execute(custody, persistence) { accountEngine ->
      accountEngine.beginVeto(transition, signers, ByteArray(0))
    }
  }
}
