package com.jallaza.colophon.session

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.jallaza.colophon.Header
import com.jallaza.colophon.HttpMethod
import com.jallaza.colophon.HttpRequest

internal actual class ColophonSession(
    internal val worker: SessionWorker
) : AutoCloseable {

    private var usable: Boolean = false

    private val _state = MutableStateFlow(SessionState())

    // ---- Queries and command submission ----

    actual suspend fun lock() = facade {
        val snapshot = try {
            worker.lock()
        } catch (cause: CancellationException) {
            throw cause
        } catch (ignored: Exception) {
            // Locking is best-effort.
            return@facade
        }
        // Usable is cleared only after the worker locked; if locking fails, the state stays as it
        // was.
        usable = false
        apply(snapshot)
    }

    actual suspend fun perform(
        command: DomainCommand,
        observed: ObservedRevision,
        claimedMs: Long?
    ): WriteReceipt {
        return facade {
            restore()
            val startContext = context
            if (observed.context != startContext) throw SessionError.DestinationChanged()
            try {
                val outcome = worker.write(
                    command,
                    observed.revision,
                    claimedMs
                )
                // The destination may change while the write runs; the outcome snapshot is then
                // dropped instead of being applied to the new context.
                if (observed.context != context) throw SessionError.DestinationChanged()
                apply(outcome.second)
                if (homesConfigured) requestSync()
                outcome.first
            } catch (refusal: SessionRefusal) {
                // A refusal's snapshot and message reach the state only for the same context, but
                // the refusal error is always rethrown.
                if (observed.context == context) {
                    apply(refusal.snapshot)
                    _state.update { it.copy(message = refusal.error.message) }
                }
                throw refusal.error
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                if (observed.context == context) handleCommandError(cause)
                throw cause
            }
        }
    }

    actual suspend fun proposeTransition(changeJson: String): String {
        return facade {
            restore()
            val canonicalChange = try {
                val outcome = worker.submitTransition(changeJson)
                apply(outcome.second)
                outcome.first
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                handleCommandError(cause)
                throw cause
            }
            // The transition's snapshot is already applied before submission, and the canonical
            // form is what gets submitted and returned.
            submitUntilReceipted(
                canonicalChange,
                Submission.Kind.TRANSITION
            )
            canonicalChange
        }
    }

    actual suspend fun provisionRequest(
        endpoint: String,
        deviceSignerId: String,
        keySlot: String,
        retrievalSeed: String,
        accountId: String,
        transport: HomeTransport?,
        transportFlag: Boolean
    ): ByteArray {
        val encodedBody = Json.write(
            mapOf(
                "account" to accountId,
                "base" to retrievalSeed,
                "slot" to keySlot
            )
        )
        val authorization = "Colophon ${signCall(deviceSignerId, "home.provision", encodedBody)}"
        // Content-Length counts UTF-8 bytes, not characters: a body containing "é" is one byte
        // longer than its string length.
        val bytes = encodedBody.toByteArray()
        // Without an explicit transport, a plain HTTP transport is used.
        val homeTransport = transport ?: HttpHomeTransport(transportFlag)
        val response = homeTransport.send(
            HttpRequest(
                0uL,
                "",
                HttpMethod.POST,
                endpoint,
                listOf(
                    Header("Content-Type", "application/json"),
                    Header("Content-Length", bytes.size.toString()),
                    Header("Authorization", authorization)
                ),
                bytes
            )
        )
        // Any status other than 200, including other 2xx codes, becomes a ProvisionRefusal; code
        // and retry delay are null when no refusal can be parsed.
        if (response.status != 200u) {
            val refusal = HomeRefusal.of(
                response.status.toInt(),
                response.headers,
                response.body
            )
            throw ProvisionRefusal(response.status.toInt(), refusal?.code, refusal?.retryAfterSeconds)
        }
        return response.body
    }

    actual suspend fun query(
        namespace: String,
        name: String,
        argumentsJson: String
    ): String {
        return facade {
            restore()
            if (!hasUsableContent) throw SessionError.NotReady()
            val readContext = context
            // A namespace with no recorded revision counts as revision 0.
            val readRevision = _state.value.namespaceRevisions[namespace] ?: 0uL
            try {
                val result = worker.query(
                    namespace,
                    name,
                    argumentsJson
                )
                // The result is discarded if the context changed, content became unusable, or this
                // namespace's revision moved during the query.
                if (
                    context != readContext ||
                    !hasUsableContent ||
                    (_state.value.namespaceRevisions[namespace] ?: 0uL) != readRevision
                ) {
                    throw SessionError.StaleRevision()
                }
                result
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                if (context == readContext) handleCommandError(cause)
                throw cause
            }
        }
    }

    actual suspend fun receipts(namespace: String): List<PropagationReceipt> =
        worker.receipts(namespace)

}
