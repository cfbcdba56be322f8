package com.jallaza.colophon.session

import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.CallNeed
import com.jallaza.colophon.Changes
import com.jallaza.colophon.ListedPath
import com.jallaza.colophon.PairingFailureLimiter
import com.jallaza.colophon.PairingStage
import com.jallaza.colophon.PrfAnswer
import com.jallaza.colophon.Signature
import com.jallaza.colophon.Store
import com.jallaza.colophon.Written
import com.jallaza.colophon.ExchangeStep
import com.jallaza.colophon.Home
import com.jallaza.colophon.AddMode
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.PairingTransferKey
import com.jallaza.colophon.SlotPlan
import slot.SlotKeys
import com.jallaza.colophon.HomeStatus
import com.jallaza.colophon.SlotInfo
import com.jallaza.colophon.Status
import com.jallaza.colophon.KeepMode
import com.jallaza.colophon.RemovalFollowUp
import com.jallaza.colophon.Report
import com.jallaza.colophon.RevokeKeep
import com.jallaza.colophon.RuleKind
import com.jallaza.colophon.SealedSeed
import com.jallaza.colophon.SignerNeed
import crypto.x25519PublicFromPrivate
import random.RandomBytes
import java.security.SecureRandom

/*
 * The bodies of what SessionWorker and ColophonEngine run on the engine or on a pairing limiter,
 * under the names the Java dispatchers (ActionListFunction, CallNeedFunction, EngineActionDispatcher,
 * EngineActionFunction, EngineStep, ValuePairEngineCall, ItemsEngineCall, LimiterCall, LongEngineCall,
 * PairingApprovalCall, PairingLimiterFunction, StringEngineFunction, StringTripleFunction,
 * TextItemsEngineCall) call them by: one object per lambda, one static per body. Each does what the Kotlin command of
 * the same name does at that step. Kotlin, not Java, because the engine's ULong members (tickets,
 * hashes) have mangled names Java cannot call.
 */

/** provideCall: hands the signed call [artifact] to the home that asked for it. */
object ProvideCallSteps {
    @JvmStatic
    fun exchangeProvideCall(need: CallNeed, artifact: ByteArray, engine: AccountEngine): Any =
        engine.exchangeProvideCall(need.home, need.ticket, artifact)
}

/** provideCall: begins the call the home needs, signed with [signing]. */
object ProvideCallWrittenSteps {
    @JvmStatic
    fun exchangeBeginCall(need: CallNeed, signing: ByteArray, engine: AccountEngine): AccountAction {
        val callerPublic = ByteArray(32).also { x25519PublicFromPrivate(it) }
        try {
            return engine.exchangeBeginCall(need.home, need.ticket, signing, callerPublic)
        } finally {
            callerPublic.fill(0)
        }
    }
}

/** beginApproval: the pairing of the receive [commitment], under the account's limiter. */
object BeginApprovalSteps {
    @JvmStatic
    fun pairingFromCommitment(accountId: String, commitment: ByteArray, nowMs: Long, limiter: PairingFailureLimiter): AccountPairing =
        AccountPairing.existingReceiveCommitment(accountId, commitment, limiter, nowMs)
}

/** scanRequest: the pairing of the scanned request [data], under the account's limiter. */
object ScanRequestSteps {
    @JvmStatic
    fun scanRequest(accountId: String, data: ByteArray, nowMs: Long, limiter: PairingFailureLimiter): AccountPairing =
        AccountPairing.scanRequest(accountId, data, limiter, nowMs)
}

/** abandonApproval: abandons [pairing] at [at] inside the account's ledger. */
object AbandonApprovalSteps {
    @JvmStatic
    fun abandonPairing(pairing: AccountPairing, at: Long, limiter: PairingFailureLimiter): Any = pairing.abandon(at)
}

/** rejectPairing: a rejection at the code or revealed stage counts against the limiter. */
object RejectPairingSteps {
    @JvmStatic
    fun applyRejection(pairing: AccountPairing, at: Long, limiter: PairingFailureLimiter): Any =
        when (pairing.stage()) {
            PairingStage.CODE, PairingStage.REVEALED -> pairing.reject(limiter, at)
            else -> pairing.abandon(at)
        }
}

/** query: the engine's answer to the query [name] in [namespace]. */
object QuerySteps {
    @JvmStatic
    fun queryJson(namespace: String, name: String, argumentsJson: String, engine: AccountEngine): String =
        engine.queryJson(namespace, name, argumentsJson)
}

/** suspend: begins the suspension of [key] in [transition], with fresh entropy. */
object SuspendSteps {
    @JvmStatic
    fun beginSuspend(key: String, transition: String, signer: String, engine: AccountEngine): AccountAction {
        val entropy = ByteArray(32)
        SecureRandom().nextBytes(entropy)
        try {
            return engine.beginSuspend(key, transition, signer, entropy)
        } finally {
            entropy.fill(0)
        }
    }
}

/** approve: begins the approval of [request] on [terms], signed by [signers], with a fresh seed. */
object ApproveSteps {
    @JvmStatic
    fun beginApprove(request: AccessRequest, terms: String, signers: List<String>, pairing: AccountPairing, engine: AccountEngine): AccountAction =
        SessionWorkerStatics.beginPairingApproval(request.record, terms, signers, pairing, engine)
}

/** appointHomes: advances the engine to [nowMs] before the homes are appointed. */
object AppointHomesSteps {
    @JvmStatic
    fun appointDue(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)

    /** The homes in use. */
    @JvmStatic
    fun assignedHomes(engine: AccountEngine): List<Home> = engine.homes().filter { it.status == HomeStatus.HOME }

    /** Every home the library names. */
    @JvmStatic
    fun appointedHomes(engine: AccountEngine): List<Home> = engine.homes()

    @JvmStatic
    fun homeSlots(engine: AccountEngine): List<SlotInfo> = engine.slots()

    /** The homes the library retired. */
    @JvmStatic
    fun retiredHomes(engine: AccountEngine): List<Home> = SessionWorker.expiredHomes(engine)

    @JvmStatic
    fun removalFollowUps(engine: AccountEngine): List<RemovalFollowUp> = engine.removalFollowUp()

    /** The homes taken on but not yet in use. */
    @JvmStatic
    fun candidateHomes(engine: AccountEngine): List<Home> = SessionWorker.pendingHomes(engine)

    /** The control transition [changeJson] naming the homes, signed by [signers]. */
    @JvmStatic
    fun appointAction(changeJson: String, signers: List<String>, engine: AccountEngine): AccountAction =
        engine.beginTransition(changeJson, signers, RuleKind.CONTROL, ByteArray(0))

    /** Adds the slot [plan] signed by [signer], bound with the possession PRF outputs of [prf]. */
    @JvmStatic
    fun beginAppointHomes(signer: String, plan: SlotPlan, prf: TransitionPossessionPrf.Input, engine: AccountEngine): AccountAction =
        withEntropy { engine.beginAddSlotWithSigners(listOf(signer), plan, prf.first, prf.second, it) }

    /** The control transition [changeJson] naming the homes, signed by the owner [signer] alone. */
    @JvmStatic
    fun ownerAppointAction(changeJson: String, signer: String, engine: AccountEngine): AccountAction =
        appointAction(changeJson, listOf(signer), engine)
}

/** exchange: after the pass, the engine is advanced to [nowMs] and refreshed with the [listing]. */
object ExchangeRefreshSteps {
    @JvmStatic
    fun advance(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)

    @JvmStatic
    fun refresh(engine: AccountEngine, listing: List<ListedPath>): Changes = engine.refresh(listing)
}

/** recordDue: advances the engine to [nowMs] so the records due by then are included. */
object RecordDueAdvanceSteps {
    @JvmStatic
    fun advanceChanges(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)
}

/** signCall: advances the engine to [nowMs] before the call is signed. */
object SignCallSteps {
    @JvmStatic
    fun advanceChanges(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)
}

/** The statics the dispatchers call on SessionWorker, which keeps its own companion. */
object SessionWorkerStatics {
    /** Begins the approval of the encoded request [record], with a fresh seed wiped after. */
    @JvmStatic
    fun beginPairingApproval(record: ByteArray, terms: String, signers: List<String>, pairing: AccountPairing, engine: AccountEngine): AccountAction {
        val seed = ByteArray(32)
        RandomBytes.fill(seed)
        try {
            return engine.beginApprove(record, terms, signers, pairing, seed)
        } finally {
            seed.fill(0)
        }
    }

    /** Applies the live record [candidates] the medium holds. */
    @JvmStatic
    fun storeItems(engine: AccountEngine, candidates: List<Store>): Changes = engine.applyLive(candidates)

    /** Advances the engine to [nowMs], so what is due by then comes due. */
    @JvmStatic
    fun pollDue(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)

    /** Advances the engine to [nowMs], so what is due by then comes due. */
    @JvmStatic
    fun tickDue(nowMs: Long, engine: AccountEngine): Changes = engine.advance(nowMs)
}

/** ColophonEngine.execute: hands the action the PRF [answers] the custody gave. */
object ExecuteSteps {
    @JvmStatic
    fun providePrf(action: AccountAction, answers: List<PrfAnswer>, engine: AccountEngine): Any = engine.providePrf(action, answers)
}

/** The statics the dispatchers call on ColophonEngine, which keeps its own companion. */
object ColophonEngineStatics {
    /** Finishes [action] with the [signatures] of all its steps. */
    @JvmStatic
    fun executeBatch(action: AccountAction, signatures: List<Signature>, engine: AccountEngine): Written =
        engine.finish(action, signatures)

    /** Applies the listed [paths] to the engine. */
    @JvmStatic
    fun applyItems(engine: AccountEngine, paths: List<ListedPath>): Changes = engine.applyPaths(paths)
}

/** abortPass: aborts the pass with [home]; the report's store is persisted by the caller. */
object AbortPassSteps {
    @JvmStatic
    fun abortExchange(home: String, engine: AccountEngine): Report = engine.exchangeAbort(home)
}

/** receipts: the homes that receipted [objectId]. */
object ReceiptsSteps {
    @JvmStatic
    fun fetchReceiptedBy(objectId: String, engine: AccountEngine): List<String> = engine.receiptedBy(objectId)

    @JvmStatic
    fun fetchExchangeHomes(engine: AccountEngine): List<Home> = engine.exchangeHomes()
}

/** view: the engine's view of [namespace] as JSON. */
object ViewSteps {
    @JvmStatic
    fun viewJson(namespace: String, engine: AccountEngine): String = engine.viewJson(namespace)
}

/** exchange: the next step of the pass with [home]. */
object ExchangeNextSteps {
    @JvmStatic
    fun exchangeNext(home: Home, engine: AccountEngine): ExchangeStep = engine.exchangeNext(home.id)
}

/** exchange: the pass with [home] carries [token] as its bearer. */
object ExchangeSteps {
    @JvmStatic
    fun exchangeWith(home: Home, token: String, engine: AccountEngine): Any = engine.exchangeSetBearer(home.id, token)

    @JvmStatic
    fun exchangeStatus(engine: AccountEngine): Status = engine.status()

    @JvmStatic
    fun exchangeHomes(engine: AccountEngine): List<Home> = engine.exchangeHomes()
}

/** write: begins the write of [command], at the claimed time [claimedMs] where there is one. */
object WriteSteps {
    @JvmStatic
    fun beginWrite(claimedMs: Long?, command: DomainCommand, engine: AccountEngine): AccountAction =
        withEntropy { entropy ->
            if (claimedMs != null) engine.beginWriteClaimed(command.namespace, command.kind, command.payloadJson, claimedMs, entropy)
            else engine.beginWrite(command.namespace, command.kind, command.payloadJson, entropy)
        }
}

/** transferSeed: seals the seed for [pairing]. */
object TransferSeedSteps {
    @JvmStatic
    fun transferSeed(pairing: AccountPairing, engine: AccountEngine): SealedSeed =
        withEntropy { engine.transferSeed(pairing, it) }
}

/** removeFollowUp: revokes [member] and removes the follow-up's controllers. */
object RemoveFollowUpSteps {
    @JvmStatic
    fun revokeAction(member: String, signers: List<String>, engine: AccountEngine): AccountAction =
        revokeEverything(member, signers, engine)

    @JvmStatic
    fun removalFollowUps(engine: AccountEngine): List<RemovalFollowUp> = engine.removalFollowUp()

    @JvmStatic
    fun removeControllerAction(followUp: RemovalFollowUp, signers: List<String>, engine: AccountEngine): AccountAction =
        withEntropy { engine.beginRemoveController(followUp.controllers, emptyList(), signers, RuleKind.CONTROL, false, it) }
}

/** revoke: revokes every membership of [member], keeping everything. */
object RevokeSteps {
    @JvmStatic
    fun revokeAction(member: String, signers: List<String>, engine: AccountEngine): AccountAction =
        revokeEverything(member, signers, engine)
}

/** veto: begins the veto of [transition], signed by [signers]. */
object VetoSteps {
    @JvmStatic
    fun beginVeto(transition: String, signers: List<String>, engine: AccountEngine): AccountAction =
        engine.beginVeto(transition, signers, ByteArray(0))
}

private fun revokeEverything(member: String, signers: List<String>, engine: AccountEngine): AccountAction =
    withEntropy { engine.beginRevoke(member, RevokeKeep(KeepMode.EVERYTHING, emptyList(), emptyList()), signers, it) }

/** Runs [block] with 32 fresh random bytes, wiped after whether it returns or throws. */
private inline fun <T> withEntropy(block: (ByteArray) -> T): T {
    val entropy = ByteArray(32)
    SecureRandom().nextBytes(entropy)
    try {
        return block(entropy)
    } finally {
        entropy.fill(0)
    }
}

/** acceptSeedTransfer: loads the account once the seed is in, then adds the owner's slot. */
object AcceptSeedTransferSteps {
    @JvmStatic
    fun load(engine: AccountEngine): Changes = engine.load()

    /** Takes in the [seed] sealed for [pairing] under [key]. */
    @JvmStatic
    fun acceptSeedTransfer(key: PairingTransferKey, pairing: AccountPairing, seed: SealedSeed, engine: AccountEngine): Changes =
        engine.acceptSeedTransfer(key, pairing, seed)

    /** Adds the slot labelled [slotLabel] for the controller [controllerKid]. */
    @JvmStatic
    fun beginAddSlot(controllerKid: String, slotLabel: String, engine: AccountEngine): AccountAction {
        val salt = ByteArray(32).also { RandomBytes.fill(it) }
        try {
            return engine.beginAddSlot(controllerKid, SlotPlan(SlotKeys.fromKeyId(controllerKid), slotLabel), salt)
        } finally {
            salt.fill(0)
        }
    }
}

/** appointHomes: the records the appointment left due. */
object AppointHomesDueSteps {
    @JvmStatic
    fun recordsDue(engine: AccountEngine): List<Written> = engine.recordDue()
}

/** ledger: the account's ledger as JSON. */
object LedgerSteps {
    @JvmStatic
    fun ledgerJson(engine: AccountEngine): String = engine.ledgerJson()
}

/** recordDue: the records due, to persist. */
object RecordDueSteps {
    @JvmStatic
    fun fetchRecordDue(engine: AccountEngine): List<Written> = engine.recordDue()
}

/** refreshEngine: the records due after a refresh, to persist. */
object RefreshEngineSteps {
    @JvmStatic
    fun fetchRecordDue(engine: AccountEngine): List<Written> = engine.recordDue()
}

/** registerRoutes: the homes to register routes with. */
object RegisterRoutesSteps {
    @JvmStatic
    fun fetchHomes(engine: AccountEngine): List<Home> = engine.homes()
}

/** setUpFirstDevice: the first device's records, due once the account is made. */
object SetUpFirstDeviceSteps {
    @JvmStatic
    fun setUpFirstDevice(engine: AccountEngine): List<Written> = engine.recordDue()
}

/** addController: adds [spec] in [mode] under the control rule, signed by [signers]. */
object AddControllerSteps {
    @JvmStatic
    fun beginAddController(spec: ControllerSpec, mode: AddMode, signers: List<String>, engine: AccountEngine): AccountAction =
        engine.beginAddController(spec, mode, signers, RuleKind.CONTROL, ByteArray(0))
}

/** exchange: hands the home's [answer] to the request it answers. */
object ExchangeReportSteps {
    @JvmStatic
    fun exchangeAnswer(home: Home, request: HttpRequest, answer: HttpAnswer, engine: AccountEngine): Report =
        engine.exchangeAnswer(home.id, request.ticket, answer)
}

/** submitTransition: begins the transition [changeJson] under [rule], signed by [signers]. */
object SubmitTransitionSteps {
    @JvmStatic
    fun beginTransition(changeJson: String, signers: List<String>, rule: RuleKind, engine: AccountEngine): AccountAction =
        engine.beginTransition(changeJson, signers, rule, ByteArray(0))
}
