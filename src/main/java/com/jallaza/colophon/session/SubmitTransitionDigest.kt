/*
 * Gathers CONTROL signers for the controller key and runs beginTransition through the engine with
 * the worker's persistence. It then returns the digest of the stored object whose key falls under
 * the "transitions/" prefix.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.RuleKind
import com.jallaza.colophon.SignerNeed

/**
 * Submits a signed transition change, returning the digest of the
 * stored transition ("" when none).
 */
class SubmitTransitionDigest(
  private val worker: SessionWorker,
  private val changeJson: String,
  private val rule: RuleKind,
): suspend (ColophonEngine, KeyCustody, String) -> String {
  suspend override fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String): String {
    val signers = worker.signers(engine, controllerKid, SignerNeed.CONTROL)
    val persistence = worker.persistOn(engine)
    val written = engine.execute(custody, persistence) { accountEngine ->
      accountEngine.beginTransition(changeJson, signers, rule, ByteArray(0))
    }
    val digest = SessionWorker.objectDigest(written.stores, "transitions/")
    // When no matching stored object is found, the null digest becomes "".
    return digest ?: ""
  }
}
