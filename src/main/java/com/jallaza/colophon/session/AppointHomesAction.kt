package com.jallaza.colophon.session

import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.Home
import com.jallaza.colophon.HomeStatus
import com.jallaza.colophon.accountControllerJson
import com.jallaza.colophon.accountKeyId
import org.jallaza.colophon.Json

/**
 * One home appointment: checks that every home is allowed, runs the appointment under the held owner,
 * appends any signed controller change to the journal, adds the homes not yet configured and reconciles.
 */
internal class AppointHomesAction(
    private val homes: List<HomeConfiguration>,
    private val worker: SessionWorker,
    /** The controller to add together with the homes, or null for a plain appointment. */
    private val adding: Pair<com.jallaza.colophon.ControllerSpec, AsyncKeyProvider>? = null,
) {
    suspend operator fun invoke(): Pair<HomesAppointment, SessionSnapshot> {
        // All homes are checked before any work, so one disallowed home aborts the appointment
        // with nothing changed.
        for (configuration in homes) {
            if (!configuration.isAllowed()) throw SessionError.InsecureHome()
        }
        // Without an engine, reconcile first so the account id is known.
        if (worker.engine == null) worker.reconcile()
        // Still null after reconciling means there is no account, so the appointment fails here.
        val accountId = worker.accountId ?: throw SessionError.NotReady()
        // Key id and parsed controller JSON of the controller being added, if any.
        val newControllerKeyId = adding?.let { accountKeyId(it.first.key.signingKey) }
        val newControllerJson = adding?.let { Json.parse(accountControllerJson(it.first)) }
        // Set by the outcome when it produced a signed controller change.
        var signed: Pair<String, String>? = null
        // The callback only captures the signed change; the journal write happens below, after
        // withOwner returns.
        val appointment = worker.withOwner(AppointHomesOutcome(adding, newControllerKeyId, worker, homes, accountId, newControllerJson) { recorded ->
            signed = recorded.first to recorded.second
        })
        // The journal is written only after withOwner has returned.
        signed?.let { recorded ->
            worker.loadJournal()
            // The new pair is appended to the freshly loaded signedChanges and saved straight
            // away.
            worker.journal.signedChanges = worker.journal.signedChanges + (recorded.first to recorded.second)
            worker.saveJournal()
        }
        for (configuration in homes) {
            // An endpoint ending in '/' matches the same endpoint without it, so already
            // configured homes are never added twice.
            if (worker.homeConfigurations.any { it.endpoint.trimEnd('/') == configuration.endpoint.trimEnd('/') }) continue
            worker.appointedHomes.add(configuration)
        }
        // Reconciling last makes the returned state include the homes just added.
        val state = worker.reconcile()
        return appointment to state
    }

    // Endpoints are compared without trailing slashes.
    private fun covers(endpoints: List<String>, configuration: HomeConfiguration): Boolean {
        if (endpoints.isEmpty()) return false
        val target = configuration.endpoint.trimEnd('/')
        return endpoints.any { it.trimEnd('/') == target }
    }

    private fun isCurrent(configuration: HomeConfiguration, list: List<Home>): Boolean {
        if (list.isEmpty()) return false
        return list.any { it.status == HomeStatus.HOME && covers(it.endpoints, configuration) }
    }
}
