package com.jallaza.colophon.session

import com.jallaza.colophon.AccountAction
import com.jallaza.colophon.AccountCreation
import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.AccountIdentity
import com.jallaza.colophon.AccountIdentityKind
import com.jallaza.colophon.AccountPairing
import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AddMode
import com.jallaza.colophon.ControllerSpec
import com.jallaza.colophon.CreateParams
import com.jallaza.colophon.ExchangeStep
import com.jallaza.colophon.Home
import com.jallaza.colophon.ListedPath
import com.jallaza.colophon.PairingFailureLimiter
import com.jallaza.colophon.RuleKind
import com.jallaza.colophon.SavedState
import com.jallaza.colophon.SealedSeed
import com.jallaza.colophon.SignerNeed
import com.jallaza.colophon.Store
import com.jallaza.colophon.Written
import com.jallaza.colophon.accountKeyId
import com.jallaza.colophon.AccountMember
import com.jallaza.colophon.Changes
import com.jallaza.colophon.Controller
import com.jallaza.colophon.EngineStats
import com.jallaza.colophon.HomeStatus
import com.jallaza.colophon.NamespaceRevision
import com.jallaza.colophon.OpenInfo
import com.jallaza.colophon.Owed
import com.jallaza.colophon.Pending
import com.jallaza.colophon.SlotInfo
import com.jallaza.colophon.SourceFault
import com.jallaza.colophon.Status
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.jallaza.colophon.AtomicFile
import org.jallaza.colophon.Json
import random.RandomBytes
import java.io.File
import java.security.MessageDigest

/**
 * The session's worker: it holds the library's engine and this device's keys, reads and writes
 * the library's medium and its own files, and answers each session command with a snapshot.
 * The session calls it from its single lane, so its state needs no locking of its own.
 */
class SessionWorker(val configuration: SessionConfiguration) {
    /** The open engine of this device's identity; null until a library is open. */
    var engine: ColophonEngine? = null
    var accountId: String? = null
    var memberId: String? = null
    /** This device's keys, as the engine asks for them when it signs. */
    var memberCustody: KeyCustody? = null
    /** The phase of the last snapshot built. */
    var lastPhase: SessionPhase = SessionPhase.NoLibrary
    /** Held for the life of an exclusive hold on the library (see lockHeld). */
    val gate = Mutex()
    var journal = Journal()
    /** Homes appointed in this run, beside those the configuration names. */
    val appointedHomes = mutableListOf<HomeConfiguration>()
    val homeConfigurations: List<HomeConfiguration> get() = configuration.homes + appointedHomes
    /** Replaces the engine's next exchange step for a home, where it answers non-null. */
    var nextStepOverride: ((String) -> ExchangeStep?)? = null
    private val opened = mutableListOf<ColophonEngine>()

    val nowMs: Long get() = System.currentTimeMillis()

    /** The library's revision: the sequence number of its head record. */
    var revision: Long = 0L
        private set

    private val journalFile get() = File(configuration.privateStorage, "journal.json")
    private val checkpointFile get() = File(configuration.privateStorage, "checkpoint")
    private fun limiterFile(account: String) = File(configuration.privateStorage, "pairing-$account")

    // ---- storage ----

    private val sessionStorage = SessionStorage(configuration.medium)

    fun storage(): SessionStorage = sessionStorage

    fun listed(listing: List<MediumEntry>): List<ListedPath> =
        listing.map { ListedPath(it.name, it.size.toULong()) }

    /** The one account the medium holds records of: the first segment of every record's path. */
    fun discoverAccount(listing: List<MediumEntry>): String? =
        listing.map { it.name.substringBefore('/') }.filter { it.isNotEmpty() }.distinct().singleOrNull()

    suspend fun persist(stores: List<Store>) {
        if (stores.isEmpty()) return
        withContext(NonCancellable) { storage().write(stores) }
    }

    suspend fun persist(written: Written) = persist(written.stores)

    /** Persists what [engine] wrote and then the records it has due as a result. */
    suspend fun persist(written: Written, engine: ColophonEngine) {
        persist(written.stores)
        persistRefreshed(engine)
    }

    /** How an execute persists its result: on its own, or with the due records of [engine]. */
    fun persistOn(engine: ColophonEngine?): suspend (Written) -> Unit =
        if (engine == null) { written -> persist(written) } else { written -> persist(written, engine) }

    // ---- journal and checkpoint ----

    fun loadJournal() {
        journal = if (journalFile.isFile) Journal.read(AtomicFile.read(journalFile, 1 shl 20).decodeToString()) else Journal()
    }

    fun saveJournal() {
        AtomicFile.write(journal.write().encodeToByteArray(), journalFile)
    }

    suspend fun saveCheckpoint() {
        val engine = engine ?: return
        val seed = ByteArray(32).also { RandomBytes.fill(it) }
        val saved = try { engine.run { it.save(seed) } } finally { seed.fill(0) }
        AtomicFile.write(saved.bytes, checkpointFile)
    }

    private fun cachedCheckpoint(): SavedState? =
        if (checkpointFile.isFile) SavedState(AtomicFile.read(checkpointFile, 64 shl 20)) else null

    // ---- keys ----

    /** The owner's keys: the recovery provider, under its key id. */
    suspend fun ownerCustody(): KeyCustody {
        val owner = configuration.ownerController
        return KeyCustody(mapOf(KeyCustody.keyId(owner) to owner))
    }

    private suspend fun deviceCustody(): KeyCustody {
        val keys = configuration.keys
        return KeyCustody(mapOf(KeyCustody.keyId(keys) to keys))
    }

    /** The signers [kid] may use for [need]; the engine picks among the keys at hand. */
    suspend fun signers(engine: ColophonEngine, kid: String?, need: SignerNeed): List<String> =
        engine.run { it.suggestSigners(listOfNotNull(kid), need) }

    // ---- engines ----

    fun tracked(engine: ColophonEngine): ColophonEngine = engine.also { opened += it }

    fun release(engine: ColophonEngine) {
        opened.remove(engine)
        if (engine !== this.engine) engine.close()
    }

    private suspend fun openEngine(name: String, account: String, identity: AccountIdentity): ColophonEngine =
        configuration.deviceSecrets.key(account).use { secrets ->
            ColophonEngine.open(
                name, MediumSource(storage()), listed(storage().listing()), identity, account,
                configuration.namespaces, cached = cachedCheckpoint(), secrets = secrets, nowMs = nowMs,
            )
        }

    /** Runs [block] on an engine opened as the owner's controller, with the owner's keys. */
    suspend fun <T> withOwner(block: suspend (ColophonEngine, KeyCustody, String) -> T): T {
        if (engine == null) reconcile()
        val account = accountId ?: throw SessionError.NotReady()
        val custody = try { ownerCustody() } catch (e: CancellationException) { throw e } catch (e: Exception) {
            throw SessionError.OwnerRequired()
        }
        val controllerKid = KeyCustody.keyId(configuration.ownerController)
        val owner = tracked(openEngine("colophon-owner", account, AccountIdentity(AccountIdentityKind.CONTROLLER, controllerKid)))
        try {
            owner.run { it.load() }
            return block(owner, custody, controllerKid)
        } finally {
            release(owner)
        }
    }

    /** Runs [block] with the pairing failure limiter of [account], kept in a file between runs. */
    fun <T> withLedger(account: String, block: (PairingFailureLimiter) -> T): T {
        val file = limiterFile(account)
        val state = if (file.isFile) AtomicFile.read(file, 1 shl 16) else ByteArray(0)
        return PairingFailureLimiter(state).use { limiter ->
            try {
                block(limiter)
            } finally {
                AtomicFile.write(limiter.state(), file)
            }
        }
    }

    // ---- snapshots ----

    fun snapshot(phase: SessionPhase): SessionSnapshot {
        lastPhase = phase
        return SessionSnapshot(phase = phase, revision = revision, libraryId = accountId, memberId = memberId)
    }

    /** The snapshot of the open engine, or of [lastPhase] without one. */
    suspend fun build(): SessionSnapshot {
        val engine = engine ?: return snapshot(lastPhase)
        val locked = engine.run { it.isLocked() }
        if (locked) return snapshot(SessionPhase.Locked)
        val me = engine.run { it.me() }
        memberId = me.member
        revision = engine.run { it.headSeq() }.toLong()
        val namespaceRevisions = engine.run { it.revisions() }.associate { it.namespace to it.revision }
        val members = engine.run { it.members() }.map { member ->
            SessionMember(
                member.id, member.kind, member.label,
                MemberGrant(
                    member.access.map { it.namespace }.toSet(),
                    member.access.flatMap { it.kinds }.toSet(),
                ),
            )
        }
        val homes = engine.run { it.homes() }
        val readable = me.access.any { it.namespace in configuration.namespaces && AccessKind.READ in it.kinds }
        // The owner reads everything; a member waits until a grant lets it read its namespaces.
        val phase = if (readable || journal.owner) SessionPhase.Ready else SessionPhase.WaitingForApproval
        lastPhase = phase
        return SessionSnapshot(
            phase = phase,
            revision = revision,
            namespaceRevisions = namespaceRevisions,
            libraryId = accountId,
            memberId = memberId,
            members = members,
            notices = SessionNotices(journal.signedChanges.map { it.first }, emptyList()),
            homes = homes,
        )
    }

    suspend fun currentSnapshot(): SessionSnapshot = build()

    /**
     * Brings the worker in line with the medium: finds the library, opens its engine with this
     * device's identity and loads it. Without a library the phase is NoLibrary.
     */
    suspend fun reconcile(): SessionSnapshot {
        loadJournal()
        val account = accountId ?: journal.account ?: discoverAccount(storage().listing())
            ?: return snapshot(SessionPhase.NoLibrary)
        accountId = account
        if (engine == null) {
            val custody = if (journal.owner) deviceCustody().merging(
                KeyCustody.keyId(configuration.ownerController), SessionKeys(configuration.ownerController),
            ) else deviceCustody()
            val identity = if (journal.owner) {
                AccountIdentity(AccountIdentityKind.CONTROLLER, KeyCustody.keyId(configuration.ownerController))
            } else {
                AccountIdentity(AccountIdentityKind.MEMBER, KeyCustody.keyId(configuration.keys))
            }
            engine = openEngine("colophon-member", account, identity)
            memberCustody = custody
        }
        engine!!.run { it.load() }
        return build()
    }

    suspend fun restore(): SessionSnapshot = reconcile()

    /** Reads what other devices wrote since, then the snapshot. */
    suspend fun refresh(): SessionSnapshot {
        val engine = engine ?: return reconcile()
        val listing = listed(storage().listing())
        engine.run { it.refresh(listing) }
        return build()
    }

    /** Set by [lock] and cleared by [unlock]: a library locked on purpose stays locked until it is unlocked. */
    private var lockedOnPurpose = false

    /** Unlocks when the engine is locked, not on purpose, and this device's secret can open it. */
    suspend fun unlockIfPossible() {
        val engine = engine ?: return
        if (!lockedOnPurpose && engine.run { it.isLocked() }) unlock()
    }

    suspend fun lock(): SessionSnapshot {
        val engine = engine ?: return snapshot(lastPhase)
        engine.run { it.lock() }
        lockedOnPurpose = true
        return build()
    }

    /** Opens the engine again with the device secret and loads it. */
    suspend fun unlock(): SessionSnapshot {
        lockedOnPurpose = false
        engine?.let { it.close(); engine = null }
        return reconcile()
    }

    /** Waits up to [seconds] for another device's writes to reach the medium; true when they did. */
    suspend fun waitForRemoteChanges(seconds: Int): Boolean =
        withTimeoutOrNull(seconds * 1_000L) {
            storage().changes().first { it == StorageChange.PeerChanged }
            true
        } ?: false

    suspend fun view(namespace: String): String = ViewJson(this, namespace)()

    suspend fun ledger(): String = ledgerJson()

    suspend fun write(command: DomainCommand, observed: Long, claimedMs: Long?): Pair<WriteReceipt, SessionSnapshot> =
        WriteRun(this, claimedMs, command, observed)()

    // ---- creating and leaving ----

    /** Creates a library owned by the recovery provider, with this device as its first device. */
    suspend fun create(): SessionSnapshot {
        if (homeConfigurations.isEmpty()) throw SessionError.NoHome()
        for (home in homeConfigurations) if (!home.isAllowed()) throw SessionError.InsecureHome()
        val owner = configuration.ownerController
        val ownerKid = KeyCustody.keyId(owner)
        val descriptor = owner.keyDescriptor()
        val spec = ControllerSpec(descriptor, configuration.app, listOf(com.jallaza.colophon.ControllerRole.APPROVE, com.jallaza.colophon.ControllerRole.CONTROL),
            descriptor.form == com.jallaza.colophon.SignForm.WEBAUTHN, null, emptyList())
        val (creation, created) = AccountCreator.create(
            CreateParams(configuration.app, configuration.namespaces, listOf(spec)),
            AccountIdentity(AccountIdentityKind.CONTROLLER, ownerKid), ownerCustody(), nowMs,
        )
        creation.use { persist(created.stores) }
        accountId = created.account
        journal = Journal(account = created.account, owner = true)
        saveJournal()
        reconcile()
        engine?.let { setUpFirstDevice(it) }
        return build()
    }

    /** Ends this device's sessions in the library, then forgets the library here. */
    suspend fun leave() {
        val engine = engine
        val custody = memberCustody
        if (engine != null && custody != null) {
            engine.execute(custody, persistOn(engine)) { account ->
                val entropy = ByteArray(32).also { RandomBytes.fill(it) }
                try { account.beginEndMySessions(entropy) } finally { entropy.fill(0) }
            }
        }
        wipeLocal()
    }

    /** Closes the engine and deletes this device's copy of the library and its secret. */
    fun wipeLocal() {
        engine?.close()
        engine = null
        opened.toList().forEach { it.close() }
        opened.clear()
        val account = accountId
        configuration.privateStorage.deleteRecursively()
        if (account != null) configuration.deviceSecrets.remove(account)
        accountId = null
        memberId = null
        memberCustody = null
        journal = Journal()
        revision = 0L
        lastPhase = SessionPhase.NoLibrary
    }

    /** Opens the library again as a member with [keys]. */
    suspend fun rejoin(keys: AsyncKeyProvider): SessionSnapshot {
        engine?.close()
        engine = null
        loadJournal()
        val account = accountId ?: journal.account ?: throw SessionError.NotReady()
        val kid = KeyCustody.keyId(keys)
        engine = openEngine("colophon-member", account, AccountIdentity(AccountIdentityKind.MEMBER, kid))
        memberCustody = KeyCustody(mapOf(kid to keys))
        engine!!.run { it.load() }
        return build()
    }

    // ---- joining and approving ----

    /** Starts joining the library of [journal.account] from this device: the request to show. */
    suspend fun beginJoinPairing(): JoinPairingStarted {
        loadJournal()
        val account = accountId ?: journal.account ?: throw SessionError.NotReady()
        val signing = configuration.keys.publicKeys().signing
        val nonce = ByteArray(32).also { RandomBytes.fill(it) }
        val pairing = try { AccountPairing.join(account, signing, nonce) } finally { nonce.fill(0) }
        val request = pairing.request()
        journal = journal.copy(request = request)
        saveJournal()
        return JoinPairingStarted(pairing, request)
    }

    /** The request this device made to join, as the approving device scans it. */
    suspend fun exportRequest(): ByteArray {
        loadJournal()
        return journal.request ?: throw SessionError.NotReady()
    }

    suspend fun beginApproval(commitment: ByteArray): ApprovalStart = BeginApprovalAction(this, commitment)()

    /**
     * The code a device shows once the other device's nonce [nb] is in. The pairing is refused
     * unless [commitment] is the commitment it was begun with.
     */
    suspend fun approvalCode(pairing: AccountPairing, commitment: ByteArray, nb: ByteArray): ApprovalCode {
        if (!pairing.commitment().contentEquals(commitment)) throw SessionError.InvalidCommand()
        return ApprovalCode(pairing.sendNonce(nb))
    }

    suspend fun approve(request: AccessRequest, pairing: AccountPairing, termsJson: String?): SessionSnapshot {
        withOwner { engine, custody, kid -> ApproveAction(this, termsJson, request, pairing)(engine, custody, kid) }
        return refresh()
    }

    suspend fun transferSeed(pairing: AccountPairing): SealedSeed = withOwner(TransferSeedRun(pairing))

    // ---- owner commands ----

    suspend fun addController(spec: ControllerSpec, mode: AddMode, key: AsyncKeyProvider): String {
        val written = withOwner { engine, custody, kid -> addController(engine, custody, kid, spec, key, mode) }
        refresh()
        return objectDigest(written.stores, "") ?: ""
    }

    suspend fun appointHomes(
        homes: List<HomeConfiguration>,
        controller: Pair<ControllerSpec, AsyncKeyProvider>?,
    ): Pair<HomesAppointment, SessionSnapshot> = AppointHomesAction(homes, this, controller)()

    suspend fun revoke(member: String): SessionSnapshot {
        withOwner { engine, custody, kid -> revoke(engine, custody, kid, member) }
        return refresh()
    }

    suspend fun removeFollowUp(seq: ULong): SessionSnapshot {
        withOwner { engine, custody, kid -> removeFollowUp(engine, custody, kid, seq) }
        return refresh()
    }

    /** Leaves the removal follow-up [seq] undone: the library keeps those members. */
    suspend fun keepFollowUp(seq: ULong): SessionSnapshot {
        loadJournal()
        journal = journal.copy(keptFollowUps = journal.keptFollowUps + seq.toString())
        saveJournal()
        return build()
    }

    /** Marks the activations up to [seq] as seen. */
    suspend fun acknowledgeActivation(seq: ULong): SessionSnapshot {
        loadJournal()
        journal = journal.copy(seenActivation = maxOf(journal.seenActivation, seq.toLong()))
        saveJournal()
        return build()
    }

    suspend fun submitTransition(changeJson: String): Pair<String, SessionSnapshot> {
        val digest = withOwner(SubmitTransitionDigest(this, changeJson, RuleKind.CONTROL))
        return digest to refresh()
    }

    /** Signs [transition] again as the owner, for homes that lost the earlier signature. */
    suspend fun resign(transition: String): Pair<String, SessionSnapshot> {
        val digest = withOwner(SubmitTransitionDigest(this, transition, RuleKind.CONTROL))
        return digest to refresh()
    }

    suspend fun suspend(key: String, transition: String): Pair<String, SessionSnapshot> {
        val digest = withOwner(SuspendDigest(this, key, transition))
        return digest to refresh()
    }

    suspend fun veto(transition: String): SessionSnapshot {
        withOwner(VetoRun(this, transition))
        return refresh()
    }

    // ---- homes ----

    /** The configuration that reaches [home]; an unconfigured home is reached at its own endpoint. */
    fun transportFor(home: Home): HomeConfiguration? =
        homeConfigurations.firstOrNull { configuration ->
            home.endpoints.any { it.trimEnd('/') == configuration.endpoint.trimEnd('/') }
        } ?: home.endpoints.firstOrNull()?.let { HomeConfiguration(it) }?.takeIf { it.isAllowed() }

    /** One pass with every home: each home's steps until it is idle, then the medium read again. */
    suspend fun exchange(): ExchangeResult {
        if (engine == null) reconcile()
        val engine = engine ?: return ExchangeResult(stopped = lastPhase.isStopped)
        if (lastPhase.isStopped) return ExchangeResult(stopped = true)
        val before = revision
        val faults = mutableListOf<HomeFault>()
        val issues = mutableListOf<HomeIssue>()
        var unauthorized = false
        var failed = false
        var unavailable = false
        var changed = false
        for (home in engine.run { it.exchangeHomes() }) {
            val configuration = transportFor(home)
            if (configuration == null) {
                faults += HomeFault(home.id, "No allowed endpoint reaches this home")
                continue
            }
            var steps = 0
            pass@ while (true) {
                if (++steps > MAX_STEPS) {
                    failed = true
                    abortPass(engine, home.id)
                    break
                }
                when (val step = exchangeNextStep(home, engine)) {
                    is ExchangeStep.Send -> {
                        val answer = try {
                            exchangeSent(configuration, step.request)
                        } catch (e: HomeTransportException.Offline) {
                            faults += HomeFault(home.id, e.reason)
                            unavailable = true
                            abortPass(engine, home.id)
                            break@pass
                        }
                        val status = answer.status.toInt()
                        if (status == 401 || status == 403) unauthorized = true
                        if (status >= 400) issues += HomeIssue(home.id, status, answer.body.decodeToString().take(200))
                        val report = exchangeReport(engine, home, step.request, answer)
                        if (report.store.isNotEmpty()) changed = true
                    }
                    is ExchangeStep.Call -> {
                        // The home asks for a signed call from this device before it goes on.
                        val custody = memberCustody ?: throw SessionError.NotReady()
                        val signing = custody.provider(custody.ids.first()).publicKeys().signing
                        val written = provideCallWritten(engine, custody, step.need, signing)
                        persist(written)
                        provideCall(engine, step.need, written.artifact ?: throw SessionError.InvalidCommand())
                    }
                    is ExchangeStep.Idle -> break@pass
                }
            }
        }
        ExchangeAction(this, engine)()
        val after = build()
        if (after.revision != before) changed = true
        return ExchangeResult(
            homeUnavailable = unavailable, changed = changed, unauthorized = unauthorized, failed = failed,
            faults = faults, issues = issues,
        )
    }

    companion object {
        private const val MAX_STEPS = 256

        /** The engine's answer to whether this session may use [namespace]: null when it may. */
        @JvmStatic
        fun checkSession(namespace: String, engine: AccountEngine): com.jallaza.colophon.AccountDenial? = engine.access(namespace)

        /** Begins the control transition [changeJson], signed by [signers]. */
        @JvmStatic
        fun submitAction(changeJson: String, signers: List<String>, engine: AccountEngine): AccountAction =
            engine.beginTransition(changeJson, signers, RuleKind.CONTROL, ByteArray(0))

        /** The pairing of the scanned request [data] to approve, under the account's limiter. */
        @JvmStatic
        fun approvePairing(limiter: PairingFailureLimiter, accountId: String, data: ByteArray): AccountPairing =
            AccountPairing.scanRequest(accountId, data, limiter, System.currentTimeMillis())

        /** The code a pairing shows, as the other device reads it. */
        @JvmStatic
        fun parseCode(code: String): ApprovalCode = ApprovalCode(code)

        /** Homes the library has taken on but does not use yet. */
        @JvmStatic
        fun pendingHomes(engine: AccountEngine): List<Home> = engine.homes().filter { it.status == HomeStatus.CANDIDATE }

        @JvmStatic
        fun sessionHomes(engine: AccountEngine): List<Home> = engine.exchangeHomes()

        @JvmStatic
        fun slotsOf(engine: AccountEngine): List<SlotInfo> = engine.slots()

        @JvmStatic
        fun counters(engine: AccountEngine): EngineStats = engine.stats()

        /** Homes the library no longer uses. */
        @JvmStatic
        fun expiredHomes(engine: AccountEngine): List<Home> = engine.homes().filter { it.status == HomeStatus.RETIRED }

        @JvmStatic
        fun engineHomes(engine: AccountEngine): List<Home> = engine.homes()

        @JvmStatic
        fun stateOf(engine: AccountEngine): Status = engine.status()

        @JvmStatic
        fun lastChanges(engine: AccountEngine): Changes = engine.load()

        @JvmStatic
        fun pendingChanges(engine: AccountEngine): List<Pending> = engine.pending()

        @JvmStatic
        fun homesOf(engine: AccountEngine): List<Home> = engine.homes()

        @JvmStatic
        fun listHomes(engine: AccountEngine): List<Home> = engine.homes()

        @JvmStatic
        fun currentRevision(engine: AccountEngine): Long = engine.headSeq().toLong()

        @JvmStatic
        fun pendingPairings(engine: AccountEngine): List<Pending> = engine.pending()

        /** The limiter's state, as it is kept between runs. */
        @JvmStatic
        fun limiterState(limiter: PairingFailureLimiter): ByteArray = limiter.state()

        @JvmStatic
        fun lockEngine(engine: AccountEngine): Changes = engine.lock()

        @JvmStatic
        fun loadAccount(engine: AccountEngine): Changes = engine.load()

        @JvmStatic
        fun controllers(engine: AccountEngine): List<Controller> = engine.controllers()

        @JvmStatic
        fun namespaceRevisions(engine: AccountEngine): List<NamespaceRevision> = engine.revisions()

        /** The seed shares this device still owes other members. */
        @JvmStatic
        fun owedShares(engine: AccountEngine): List<Owed> = engine.owedShares()

        @JvmStatic
        fun sourceFaults(engine: AccountEngine): List<SourceFault> = engine.sourceFaults()

        @JvmStatic
        fun listMembers(engine: AccountEngine): List<AccountMember> = engine.members()

        @JvmStatic
        fun recordsDue(engine: AccountEngine): List<Written> = engine.recordDue()

        @JvmStatic
        fun openInfo(engine: AccountEngine): OpenInfo = engine.openInfo()

        @JvmStatic
        fun startPass(engine: AccountEngine): List<Home> = engine.exchangeHomes()

        @JvmStatic
        fun rejudged(engine: AccountEngine): List<String> = engine.rejudged()

        @JvmStatic
        fun isLocked(engine: AccountEngine): Boolean = engine.isLocked()

        /** The pairing a joining device begins with the account's [signing] key and its [nonce]. */
        @JvmStatic
        fun joinPairing(signing: ByteArray, account: String, worker: SessionWorker, nonce: ByteArray): AccountPairing =
            AccountPairing.join(account, signing, nonce)

        /** The signers [kid] may use for [need]. */
        @JvmStatic
        fun suggestedSigners(kid: String, need: SignerNeed, engine: AccountEngine): List<String> =
            engine.suggestSigners(listOf(kid), need)

        /**
         * [slot] as the engine's slots give it. SlotInfo carries no fields and no engine member
         * takes one (only slots() returns them), so this smallest honest form hands [slot] back.
         */
        @JvmStatic
        fun slotInfo(slot: SlotInfo, engine: AccountEngine): SlotInfo = slot

        /**
         * [pending] as the engine's pending list gives it. Pending carries no fields and no engine
         * member takes one (only pending() returns them), so this smallest honest form hands it back.
         */
        @JvmStatic
        fun pendingAction(pending: Pending, engine: AccountEngine): Pending = pending

        /** The engine's revision of [revision]'s namespace now (AccountEngine.revision). */
        @JvmStatic
        fun applyRevision(revision: NamespaceRevision, engine: AccountEngine): Long =
            engine.revision(revision.namespace).toLong()

        /**
         * The member ids once [removed] go and [added] come, over the engine's members(); no
         * engine member revises members, so this is that list. Refused as stale when the library
         * has moved on from [revision], the head it was read at.
         */
        @JvmStatic
        fun reviseMembers(revision: Long, added: List<String>, removed: List<String>, engine: AccountEngine): List<String> {
            if (engine.headSeq().toLong() != revision) throw SessionError.StaleRevision()
            return (engine.members().map { it.id } - removed.toSet() + added).distinct()
        }

        /**
         * The home endpoints once [removed] go and [added] come, over the engine's homes(), as
         * AppointHomesOutcome names them; refused as stale when the library has moved on from
         * [revision].
         */
        @JvmStatic
        fun reviseHomes(revision: Long, added: List<String>, removed: List<String>, engine: AccountEngine): List<String> {
            if (engine.headSeq().toLong() != revision) throw SessionError.StaleRevision()
            return (engine.homes().flatMap { it.endpoints } - removed.toSet() + added).distinct()
        }

        /** A claimed time is accepted within a day of now, and never from the future. */
        fun claimable(claimedMs: Long, nowMs: Long): Boolean = claimedMs in (nowMs - 86_400_000L)..nowMs

        /** The operation a write stored: the last segment of its record under "operations/". */
        fun operationId(stores: List<Store>): String? =
            stores.firstOrNull { "/operations/" in "/" + it.path }?.path?.substringAfterLast('/')
                ?: stores.firstOrNull()?.let { digest(it.bytes) }

        /** The digest of the first object stored under [prefix] (anywhere in its path). */
        fun objectDigest(stores: List<Store>, prefix: String): String? =
            stores.firstOrNull { prefix.isEmpty() || prefix in it.path }?.let { digest(it.bytes) }

        private fun digest(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** A query's answer, which must be one JSON value. */
        fun queryResult(result: String): String {
            Json.tree(result)
            return result
        }

        /** The services [termsJson] asks for. */
        fun requestedServices(termsJson: String): List<ServiceTerms> =
            (Json.obj(termsJson)?.get("services") as? List<*>).orEmpty().mapNotNull { entry ->
                val service = entry as? Map<*, *> ?: return@mapNotNull null
                val audience = service["audience"] as? String ?: return@mapNotNull null
                ServiceTerms(audience, (service["purposes"] as? List<*>).orEmpty().filterIsInstance<String>())
            }.sortedWith(ServiceTermsAudienceComparator())

        /** [termsJson] with its services narrowed to what [grant] gives. */
        fun narrowed(termsJson: String, grant: ServiceGrant): String {
            val terms = Json.obj(termsJson) ?: throw SessionError.InvalidCommand()
            val granted = requestedServices(termsJson).mapNotNull { asked ->
                val given = grant.services.firstOrNull { it.audience == asked.audience } ?: return@mapNotNull null
                val purposes = asked.purposes.filter { it in given.purposes }
                if (purposes.isEmpty()) null else mapOf("audience" to asked.audience, "purposes" to purposes)
            }
            return Json.write(terms + ("services" to granted))
        }

        /** Whether [services] let a session call [purpose] at [audience]. */
        fun servicesCover(services: List<ServiceTerms>, audience: String, purpose: String): Boolean =
            services.any { it.audience == audience && purpose in it.purposes }
    }
}

/** What one exchange pass did. */
data class ExchangeResult(
    val stopped: Boolean = false,
    val homeUnavailable: Boolean = false,
    val changed: Boolean = false,
    val unauthorized: Boolean = false,
    val failed: Boolean = false,
    val faults: List<HomeFault> = emptyList(),
    val issues: List<HomeIssue> = emptyList(),
)

/** The worker's own record of the library on this device, kept in journal.json. */
data class Journal(
    val account: String? = null,
    /** This device holds the owner's controller (it created the library). */
    val owner: Boolean = false,
    val request: ByteArray? = null,
    val seenActivation: Long = 0L,
    val keptFollowUps: List<String> = emptyList(),
) {
    /** Homes whose delivery routes are registered (true) or were tried and not registered. */
    var routes: Map<String, Boolean> = emptyMap()
    /** Controller changes signed here: (digest, change). */
    var signedChanges: List<Pair<String, String>> = emptyList()

    fun write(): String = Json.write(
        mapOf(
            "account" to account,
            "owner" to owner,
            "request" to request?.let { java.util.Base64.getEncoder().encodeToString(it) },
            "seenActivation" to seenActivation,
            "keptFollowUps" to keptFollowUps,
            "routes" to routes,
            "signedChanges" to signedChanges.map { listOf(it.first, it.second) },
        ),
    )

    companion object {
        fun read(text: String): Journal {
            val fields = Json.obj(text) ?: return Journal()
            return Journal(
                account = fields["account"] as? String,
                owner = fields["owner"] == true,
                request = (fields["request"] as? String)?.let { java.util.Base64.getDecoder().decode(it) },
                seenActivation = (fields["seenActivation"] as? Long) ?: 0L,
                keptFollowUps = (fields["keptFollowUps"] as? List<*>).orEmpty().filterIsInstance<String>(),
            ).also { journal ->
                journal.routes = (fields["routes"] as? Map<*, *>).orEmpty().entries
                    .mapNotNull { (k, v) -> if (k is String && v is Boolean) k to v else null }.toMap()
                journal.signedChanges = (fields["signedChanges"] as? List<*>).orEmpty().mapNotNull { pair ->
                    val items = pair as? List<*> ?: return@mapNotNull null
                    val digest = items.getOrNull(0) as? String ?: return@mapNotNull null
                    val change = items.getOrNull(1) as? String ?: return@mapNotNull null
                    digest to change
                }
            }
        }
    }
}

/** The library's records on the medium, as the worker reads and writes them. */
class SessionStorage(private val medium: RecordMedium) {
    fun listing(): List<MediumEntry> = medium.listing()
    fun changes(): Flow<StorageChange> = medium.changes()
    fun read(path: String): ByteArray? = medium.read(path)
    fun readBlob(name: String): ByteArray? = medium.readBlob(name)
    fun write(stores: List<Store>) = medium.write(stores.map { MediumWrite(it.path, it.bytes) })
}

/** The engine's view of the medium: it reads records and blobs through this. */
class MediumSource(private val storage: SessionStorage) : com.jallaza.colophon.HostSource {
    override fun read(path: String): ByteArray? = storage.read(path)
    override fun readBlob(name: String): ByteArray? = storage.readBlob(name)
}
