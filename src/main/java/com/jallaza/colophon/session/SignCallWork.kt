/*
 * Signs a scoped service call for the session's member: after reconciling if needed and checking
 * engine, custody and member, it validates the arguments and scope, advances the engine to the
 * current time, then runs beginCall through execute with fresh randomness and returns the written
 * artifact.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.AccountException
import com.jallaza.colophon.CallTarget
import com.jallaza.colophon.Changes

import java.security.SecureRandom
import org.jallaza.colophon.Json

/**
 * Signs a call with [argsJson] for [purpose] at [audience] as this session's member and returns
 * the envelope the engine wrote.
 */
internal suspend fun SessionWorker.signCall(argsJson: String, audience: String, purpose: String): ByteArray {
    if (this.engine == null) reconcile()
    val engine = this.engine
    val custody = memberCustody
    val memberId = this.memberId
    if (engine == null || custody == null || memberId == null) throw SessionError.NotReady()
    // Arguments must parse as a JSON object; anything Json.obj rejects is an invalid command.
    if (Json.obj(argsJson) == null) throw SessionError.InvalidCommand()
    if (!SessionWorker.servicesCover(configuration.services, audience, purpose))
        throw AccountException.Refused("refused:outOfScope", "outOfScope",
            "this session asked for no service $purpose at $audience")
    val signingKey = custody.provider(memberId).publicKeys().signing
    val nowMs = this.nowMs
    // Advance the engine to now before signing.
    engine.run { advanceChanges(nowMs, it) }

    val target = CallTarget(listOf(audience), emptyList(), emptyList(), emptyList())
    val written = engine.execute(custody) { engine ->
        val randomness = ByteArray(32).also { SecureRandom().nextBytes(it) }
        try {
            engine.beginCall(signingKey, emptyList(), audience, purpose, argsJson, target, randomness)
        } finally {
            randomness.fill(0)
        }
    }
    // An execution without an artifact is reported as an internal error.
    return written.artifact ?: throw AccountException.Internal("internal", "a call returned no envelope")
}

private fun advanceChanges(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)
