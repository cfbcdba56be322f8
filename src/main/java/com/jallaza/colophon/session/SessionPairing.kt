package com.jallaza.colophon.session

import com.jallaza.colophon.AccountPairing

/** A pairing request read from another device, and the pairing that answers it. */
class ScannedRequest(val request: AccessRequest, val pairing: AccountPairing)

/** An approval begun on this device: its pairing and the short code both devices show. */
class ApprovalStart(val pairing: AccountPairing, val sas: String)

/** The code a device shows to confirm a pairing. */
data class ApprovalCode(val code: String)

/** A join begun on this device: the pairing and the request to show the approving device. */
class JoinPairingStarted(val pairing: AccountPairing, val request: ByteArray)

/** The outcome of appointing homes. */
sealed class HomesAppointment {
    /** The homes stand. */
    data object Done : HomesAppointment()

    /** The homes wait on these transitions, which the homes must receipt. */
    data class Pending(val transitions: List<String>) : HomesAppointment()
}

/** A service a session may call: its [audience] and the purposes it may call there. */
data class ServiceTerms(val audience: String, val purposes: List<String>)

/** The services an approver grants a request, out of those it asked for. */
data class ServiceGrant(val services: List<ServiceTerms>)
