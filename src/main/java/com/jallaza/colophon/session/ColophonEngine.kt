package com.jallaza.colophon.session

import com.jallaza.colophon.AccountDenialReason
import com.jallaza.colophon.AccountException
import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.AccountIdentity
import com.jallaza.colophon.HostSource
import com.jallaza.colophon.ListedPath
import com.jallaza.colophon.SavedState
import com.jallaza.colophon.Written
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The wire name of an [AccountDenialReason]. */
internal val AccountDenialReason.wire: String get() = when (this) {
    // This when has no else branch, so adding a reason fails to compile until it gets a wire name
    // here. Changing a string changes the name used on the wire.
    AccountDenialReason.NOT_GRANTED -> "notGranted"
    AccountDenialReason.REVOKED -> "revoked"
    AccountDenialReason.EXPIRED -> "expired"
    AccountDenialReason.BUDGET_SPENT -> "budgetSpent"
    AccountDenialReason.NOT_READABLE -> "notReadable"
    AccountDenialReason.UNAVAILABLE -> "unavailable"
    AccountDenialReason.UNKNOWN -> "unknown"
}

/** The error code of an [AccountException]. */
internal val AccountException.code: String get() = when (this) {
    is AccountException.Malformed -> code
    is AccountException.BadSignature -> code
    is AccountException.NewerFormat -> code
    is AccountException.Unavailable -> code
    is AccountException.Refused -> code
    is AccountException.Host -> code
    is AccountException.Reentered -> code
    is AccountException.Consumed -> code
    is AccountException.WrongObject -> code
    is AccountException.Bound -> code
    is AccountException.Internal -> code
    is AccountException.Denied -> code
    is AccountException.Integrity -> code
    is AccountException.Locked -> code
}

/**
 * One open [AccountEngine] and the lane its calls take: calls run one at a time, so a command's
 * steps never interleave with another's on the same engine.
 */
class ColophonEngine private constructor(val name: String, private val account: AccountEngine) : AutoCloseable {
    private val lane = Mutex()

    /** Runs [block] on the engine, alone. */
    suspend fun <T> run(block: (AccountEngine) -> T): T = lane.withLock { block(account) }

    /**
     * Begins an action with [begin], has [custody] answer its PRF requests and sign its steps,
     * finishes it and hands what it wrote to [persist] before returning it.
     */
    suspend fun execute(
        custody: KeyCustody,
        persist: (suspend (Written) -> Unit)? = null,
        begin: (AccountEngine) -> AccountAction,
    ): Written {
        val action = run(begin)
        try {
            val requests = action.prfRequests()
            if (requests.isNotEmpty()) {
                val answers = custody.answer(requests)
                withRecords(answers) { run { engine -> engine.providePrf(action, it) } }
            }
            val signatures = custody.sign(action.steps())
            val written = run { it.finish(action, signatures) }
            persist?.invoke(written)
            return written
        } finally {
            action.close()
        }
    }

    override fun close() = account.close()

    companion object {
        /** The most bytes of records an engine keeps in memory. */
        private val LIMIT: ULong = 256uL * 1024uL * 1024uL

        /** Finishes [action] with the [signatures] of its steps. */
        @JvmStatic
        fun accountAction(action: AccountAction, signatures: List<com.jallaza.colophon.Signature>, engine: AccountEngine): Written =
            engine.finish(action, signatures)

        /**
         * The steps [action] asks signed, which performing it takes (AccountAction.steps: no
         * engine member performs an action on its own).
         */
        @JvmStatic
        fun performAction(action: AccountAction, engine: AccountEngine): List<com.jallaza.colophon.AccountSigningStep> =
            action.steps()

        /**
         * The PRF requests [action] must have answered before it can be signed
         * (AccountAction.prfRequests: no engine member validates an action).
         */
        @JvmStatic
        fun validateAction(action: AccountAction, engine: AccountEngine): List<com.jallaza.colophon.PrfRequest> =
            action.prfRequests()

        /** Commits [action] with no signatures, for an action whose steps need none (AccountEngine.finish). */
        @JvmStatic
        fun commitAction(action: AccountAction, engine: AccountEngine): Written = engine.finish(action, emptyList())

        /**
         * Finishes the unlock of slot [revision] with its [secrets]: no engine member applies a
         * revision, and finishUnlockSlot is the one that takes a number and a list.
         */
        @JvmStatic
        fun applyRevision(engine: AccountEngine, revision: Long, secrets: List<com.jallaza.colophon.UnlockSecret>): com.jallaza.colophon.Changes =
            engine.finishUnlockSlot(revision.toULong(), secrets)

        /** [applyRevision], from the side that holds the engine and is handed the secrets. */
        @JvmStatic
        fun applyRevisionResult(engine: AccountEngine, revision: Long, secrets: List<com.jallaza.colophon.UnlockSecret>): com.jallaza.colophon.Changes =
            applyRevision(engine, revision, secrets)

        /**
         * Applies the records a creation wrote ([stores], Created.stores) to [engine]: no engine
         * member creates an account (AccountCreation does), and applyLive is the one that takes
         * a list of records.
         */
        @JvmStatic
        fun createAccount(engine: AccountEngine, stores: List<com.jallaza.colophon.Store>): com.jallaza.colophon.Changes =
            engine.applyLive(stores)

        /** Opens the library [account] as [identity] over [source], unsealed by [secrets], at [nowMs]. */
        fun open(
            name: String,
            source: HostSource,
            listing: List<ListedPath>,
            identity: AccountIdentity,
            account: String,
            namespaces: List<String>,
            cached: SavedState?,
            secrets: DeviceKey,
            nowMs: Long,
        ): ColophonEngine {
            val engine = AccountEngine.open(
                source, listing, identity, account, namespaces, LIMIT,
                cached ?: SavedState(ByteArray(0)), secrets.bytes, secrets.epoch,
            )
            engine.advance(nowMs)
            return ColophonEngine(name, engine)
        }
    }
}
