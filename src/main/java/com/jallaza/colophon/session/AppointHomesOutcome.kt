package com.jallaza.colophon.session

import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.RuleKind
import org.jallaza.colophon.Json

/**
 * The owner's part of a home appointment: one control transition naming the homes (and the
 * controller added with them), which the homes must receipt before it stands. [recorded] gets
 * the signed change as (digest, change).
 */
internal class AppointHomesOutcome(
    private val adding: Pair<ControllerSpec, AsyncKeyProvider>?,
    private val newControllerKeyId: String?,
    private val worker: SessionWorker,
    private val homes: List<HomeConfiguration>,
    private val accountId: String,
    private val newControllerJson: Any?,
    private val recorded: (Pair<String, String>) -> Unit,
) : suspend (ColophonEngine, KeyCustody, String) -> HomesAppointment {
    override suspend fun invoke(engine: ColophonEngine, custody: KeyCustody, controllerKid: String): HomesAppointment {
        val current = engine.run { it.homes() }
        val endpoints = (current.flatMap { it.endpoints } + homes.map { it.endpoint })
            .map { it.trimEnd('/') }.distinct()
        // Nothing to sign when every home is already appointed and no controller comes with them.
        if (adding == null && endpoints.size == current.flatMap { it.endpoints }.map { it.trimEnd('/') }.distinct().size) {
            return HomesAppointment.Done
        }
        val change = Json.write(
            buildMap {
                put("account", accountId)
                put("homes", endpoints)
                if (newControllerJson != null) {
                    put("addController", newControllerJson)
                    put("controllerKey", newControllerKeyId)
                }
            },
        )
        val signing = adding?.let { custody.merging(newControllerKeyId ?: return@let custody, SessionKeys(it.second)) } ?: custody
        val digest = SubmitTransitionDigest(worker, change, RuleKind.CONTROL)(engine, signing, controllerKid)
        if (digest.isEmpty()) return HomesAppointment.Done
        recorded(digest to change)
        return HomesAppointment.Pending(listOf(digest))
    }
}
