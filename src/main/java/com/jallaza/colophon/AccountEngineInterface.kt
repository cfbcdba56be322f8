/*
 * Declares the account engine's operations. Each one takes Kotlin values and either returns a
 * decoded result or throws AccountException, which @Throws also declares to Java callers. Many
 * operations come in begin and finish pairs. A begin call returns a handle object such as
 * AccountAction, AccountMove, AccountLiveWrite, AccountCopyWrite or AccountBlobWriter, and a
 * matching finish call later takes that object back, usually together with signatures. Many begin
 * calls take an entropy byte array, and many apply or load calls return Changes.
 */
package com.jallaza.colophon

/** The methods of [AccountEngine], each a call into the native library. */
interface AccountEngineInterface {
    /**
     * position is a signed Long, unlike the unsigned slot, index, offset and limit parameters
     * elsewhere in this interface.
     */
    @Throws(AccountException::class)
    fun `acceptPredecessorEntry`(`entry`: kotlin.ByteArray, `position`: kotlin.Long): Changes

    /**
     * Takes the SealedSeed that transferSeed returns, along with an AccountPairing and a
     * PairingTransferKey.
     */
    @Throws(AccountException::class)
    fun `acceptSeedTransfer`(`key`: `PairingTransferKey`, `pairing`: `AccountPairing`, `sealed`: `SealedSeed`): Changes

    /**
     * Returns null or an AccountDenial naming the namespace, reason and detail; writeDenial has
     * the same signature.
     */
    @Throws(AccountException::class)
    fun `access`(`namespace`: kotlin.String): AccountDenial?

    @Throws(AccountException::class)
    fun `advance`(`steps`: kotlin.Long): Changes

    /**
     * Returns Changes, as do applyPaths, load, lock, refresh, setReadScope, advance and
     * acceptPredecessorEntry.
     */
    @Throws(AccountException::class)
    fun `applyLive`(`candidates`: List<`Store`>): Changes

    @Throws(AccountException::class)
    fun `applyPaths`(`paths`: List<`ListedPath`>): Changes

    /**
     * The AccountAction it returns is later passed to finish with signatures, and may first be
     * given to providePrf.
     */
    @Throws(AccountException::class)
    fun `beginAddController`(`controller`: `ControllerSpec`, `mode`: `AddMode`, `signers`: List<kotlin.String>, `rule`: `RuleKind`, `entropy`: kotlin.ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginAddSlot`(`signer`: kotlin.String, `plan`: `SlotPlan`, `entropy`: kotlin.ByteArray): AccountAction

    /**
     * extraOne and extraTwo are the only nullable byte-array parameters in this interface, so
     * callers may pass null for either.
     */
    @Throws(AccountException::class)
    fun `beginAddSlotWithSigners`(`entrySigners`: List<kotlin.String>, `plan`: `SlotPlan`, `extraOne`: kotlin.ByteArray?, `extraTwo`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginApprove`(`request`: kotlin.ByteArray, `termsJson`: kotlin.String, `signers`: List<kotlin.String>, `pairing`: `AccountPairing`, `entropy`: kotlin.ByteArray): AccountAction

    /**
     * The returned writer receives bytes through its own write and is sealed by its own finish,
     * not by this interface's finish.
     */
    @Throws(AccountException::class)
    fun `beginBlob`(`namespace`: kotlin.String, `mediaType`: kotlin.String, `entropy`: kotlin.ByteArray): AccountBlobWriter

    /**
     * links is a list of ByteString, as is prior in beginLink; every other byte input here is a
     * ByteArray.
     */
    @Throws(AccountException::class)
    fun `beginCall`(`key`: ByteArray, `links`: List<ByteString>, `audience`: String, `purpose`: String, `argsJson`: String, `target`: CallTarget, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginEndMySessions`(`entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginEndSessions`(`member`: String, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginGrantTransition`(`changeJson`: String, `signers`: List<String>, `rule`: RuleKind, `pairing`: AccountPairing, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginImport`(`namespace`: String, `batchJson`: String, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginKeyring`(`addControllers`: List<ControllerSpec>, `addSlotsJson`: List<String>, `policyJson`: String, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginLink`(`prior`: List<ByteString>, `toSigning`: ByteArray, `termsJson`: String, `validFrom`: Long, `validUntil`: Long): AccountAction

    /**
     * Pairs with finishLiveWrite, which takes one Signature rather than a list and returns
     * LiveWritten.
     */
    @Throws(AccountException::class)
    fun `beginLiveWrite`(`namespace`: String, `kind`: String, `payloadJson`: String, `entropy`: ByteArray): AccountLiveWrite

    @Throws(AccountException::class)
    fun `beginPropose`(`namespace`: String, `kind`: String, `payloadJson`: String, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRekey`(`namespaces`: List<String>, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRemoveController`(`remove`: List<String>, `keep`: List<String>, `signers`: List<String>, `rule`: RuleKind, `recoverySwap`: Boolean, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRenew`(`member`: String, `epoch`: Long, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRenewShares`(`member`: String, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginResolution`(`namespace`: String, `approved`: Boolean, `proposals`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginResolve`(`amount`: ULong, `anchorDigest`: String, `toStart`: ULong, `keptDigest`: String, `signers`: List<String>, `rule`: RuleKind, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRevoke`(`member`: String, `keep`: RevokeKeep, `signers`: List<String>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginRotateVault`(`signer`: String, `includeInheritance`: Boolean, `plans`: List<SlotPlan>, `entropy`: ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginSuspend`(`key`: String, `transition`: String, `signer`: String, `entropy`: ByteArray): AccountAction

    /**
     * Returns an AccountMove, as every beginSwift call does except beginSwiftCopyWrite; finishMove
     * takes it back.
     */
    @Throws(AccountException::class)
    fun `beginSwiftCopierShares`(`member`: String, `signers`: List<String>, `entropy`: ByteArray): AccountMove

    /**
     * The same SwiftCopyPlan goes to finishSwiftCopyWrite along with the AccountCopyWrite returned
     * here.
     */
    @Throws(AccountException::class)
    fun `beginSwiftCopyWrite`(`plan`: SwiftCopyPlan, `item`: CopyItem, `entropy`: ByteArray): AccountCopyWrite

    /**
     * Takes no entropy, unlike the AccountAction begins, and freezeEpoch is a signed Long.
     */
    @Throws(AccountException::class)
    fun `beginSwiftFreeze`(`signers`: List<String>, `freezeEpoch`: Long, `earlierAttempts`: List<AuthorityObjects>): AccountMove

    /**
     * copy is the SwiftCopyResult that finishSwiftCopy returns. These parameters have snake_case
     * names, and callers using named arguments must spell them that way.
     */
    @Throws(AccountException::class)
    fun `beginSwiftMigration`(copy: SwiftCopyResult, members: List<MigratedMemberInput>, self_epoch: kotlin.Long, migrated_at: kotlin.Long, seed_descriptor: kotlin.Long, signers: List<String>): AccountMove

    /**
     * proposal_record is a snake_case name, so named-argument callers must spell it that way.
     */
    @Throws(AccountException::class)
    fun `beginSwiftVeto`(proposal_record: kotlin.Long, signers: List<String>): AccountMove

    @Throws(AccountException::class)
    fun `beginTransition`(changeJson: kotlin.String, signers: List<String>, rule: RuleKind, entropy: kotlin.ByteArray): AccountAction

    /**
     * Returns EpochAgreement values instead of an action; finishUnlockEpochs takes EpochAnswer
     * values and returns Changes.
     */
    @Throws(AccountException::class)
    fun `beginUnlockEpochs`(): List<EpochAgreement>

    /**
     * finishUnlockSlot takes a slot number again, together with a list of UnlockSecret values.
     */
    @Throws(AccountException::class)
    fun `beginUnlockSlot`(slot: kotlin.ULong): List<UnlockInput>

    @Throws(AccountException::class)
    fun `beginVeto`(transition: kotlin.String, signers: List<String>, entropy: kotlin.ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `beginWrite`(namespace: kotlin.String, kind: kotlin.String, payloadJson: kotlin.String, entropy: kotlin.ByteArray): AccountAction

    /**
     * Same parameters as beginWrite, plus claimMemberId as a signed Long.
     */
    @Throws(AccountException::class)
    fun `beginWriteClaimed`(namespace: kotlin.String, kind: kotlin.String, payloadJson: kotlin.String, claimMemberId: kotlin.Long, entropy: kotlin.ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `blobAvailability`(namespace: kotlin.String, digest: kotlin.String): BlobAvailability

    /**
     * index is unsigned. openBlobChunk takes the same namespace, digest and index, plus a
     * ciphertext, and returns bytes.
     */
    @Throws(AccountException::class)
    fun `blobChunk`(namespace: kotlin.String, digest: kotlin.String, index: kotlin.ULong): kotlin.ByteArray

    @Throws(AccountException::class)
    fun `blobManifestJson`(namespace: kotlin.String, digest: kotlin.String): kotlin.String

    @Throws(AccountException::class)
    fun `budgetScopeUnavailable`(): List<String>

    @Throws(AccountException::class)
    fun `controllers`(): List<Controller>

    @Throws(AccountException::class)
    fun `exchangeAbort`(`home`: kotlin.String): Report

    /**
     * serverHash is a ULong here and in exchangeBeginCall, and exchangeProvideCall's exchangeHash
     * is a ULong too.
     */
    @Throws(AccountException::class)
    fun `exchangeAnswer`(`home`: kotlin.String, `serverHash`: kotlin.ULong, `answer`: HttpAnswer): Report

    @Throws(AccountException::class)
    fun `exchangeBeginCall`(`home`: kotlin.String, `serverHash`: kotlin.ULong, `key`: kotlin.ByteArray, `entropy`: kotlin.ByteArray): AccountAction

    @Throws(AccountException::class)
    fun `exchangeHomes`(): List<Home>

    @Throws(AccountException::class)
    fun `exchangeNext`(`home`: kotlin.String): ExchangeStep

    /**
     * Returns nothing, so success is known only by no AccountException being thrown; the same
     * holds for exchangeSetBearer and providePrf.
     */
    @Throws(AccountException::class)
    fun `exchangeProvideCall`(`home`: kotlin.String, `exchangeHash`: kotlin.ULong, `call`: kotlin.ByteArray)

    @Throws(AccountException::class)
    fun `exchangeSetBearer`(`home`: kotlin.String, `token`: kotlin.String)

    /**
     * Returns a ULong rather than the blob's bytes.
     */
    @Throws(AccountException::class)
    fun `exchangeWantBlob`(`home`: kotlin.String, `namespace`: kotlin.String, `digest`: kotlin.String): kotlin.ULong

    /**
     * Takes an AccountAction from one of the begin calls or from exchangeBeginCall, and returns
     * Written.
     */
    @Throws(AccountException::class)
    fun `finish`(`action`: AccountAction, `signatures`: List<Signature>): Written

    @Throws(AccountException::class)
    fun `finishLiveWrite`(`live`: AccountLiveWrite, `signature`: Signature): LiveWritten

    /**
     * Returns a MoveResult, not the Written that finish returns.
     */
    @Throws(AccountException::class)
    fun `finishMove`(`step`: AccountMove, `signatures`: List<Signature>): MoveResult

    @Throws(AccountException::class)
    fun `finishSwiftCopy`(`plan`: SwiftCopyPlan): SwiftCopyResult

    /**
     * Returns Written, the same type that finish and the blob writer's own finish return.
     */
    @Throws(AccountException::class)
    fun `finishSwiftCopyWrite`(plan: SwiftCopyPlan, write: AccountCopyWrite, signatures: List<Signature>): Written

    @Throws(AccountException::class)
    fun `finishUnlockEpochs`(answers: List<EpochAnswer>): Changes

    @Throws(AccountException::class)
    fun `finishUnlockSlot`(slot: ULong, secrets: List<UnlockSecret>): Changes

    @Throws(AccountException::class)
    fun `forkCandidates`(): List<ForkCandidate>

    @Throws(AccountException::class)
    fun `headDigest`(): String

    @Throws(AccountException::class)
    fun `headSeq`(): ULong

    /**
     * offset and limit are unsigned, so negative values cannot be passed, and the result comes
     * back as JSON text.
     */
    @Throws(AccountException::class)
    fun `historyJson`(namespace: String, offset: ULong, limit: ULong): String

    @Throws(AccountException::class)
    fun `homes`(): List<Home>

    @Throws(AccountException::class)
    fun `id`(): String

    @Throws(AccountException::class)
    fun `identity`(): AccountIdentity

    @Throws(AccountException::class)
    fun `isLocked`(): Boolean

    @Throws(AccountException::class)
    fun `isUnlocked`(): Boolean

    @Throws(AccountException::class)
    fun `latestEpoch`(namespace: String): ULong

    @Throws(AccountException::class)
    fun `ledgerJson`(): String

    @Throws(AccountException::class)
    fun `liveHeads`(): List<LiveHead>

    @Throws(AccountException::class)
    fun `liveVerdicts`(): List<LiveVerdict>

    @Throws(AccountException::class)
    fun `load`(): Changes

    @Throws(AccountException::class)
    fun `lock`(): Changes

    @Throws(AccountException::class)
    fun `me`(): Standing

    @Throws(AccountException::class)
    fun `members`(): List<AccountMember>

    @Throws(AccountException::class)
    fun `missingCovered`(): List<String>

    @Throws(AccountException::class)
    fun `notices`(`epoch`: kotlin.ULong, `shownTransitions`: List<String>, `localKeys`: List<String>): Notices

    @Throws(AccountException::class)
    fun `openBlobChunk`(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.ULong, `ciphertext`: kotlin.ByteArray): kotlin.ByteArray

    @Throws(AccountException::class)
    fun `openInfo`(): OpenInfo

    @Throws(AccountException::class)
    fun `operationAtJson`(`namespace`: kotlin.String, `path`: kotlin.String): kotlin.String

    @Throws(AccountException::class)
    fun `owedShares`(): List<Owed>

    @Throws(AccountException::class)
    fun `pending`(): List<Pending>

    @Throws(AccountException::class)
    fun `policy`(): Policy

    @Throws(AccountException::class)
    fun `proposalsJson`(`namespace`: kotlin.String): kotlin.String

    @Throws(AccountException::class)
    fun `providePrf`(`action`: AccountAction, `results`: List<PrfAnswer>)

    @Throws(AccountException::class)
    fun `queryJson`(`namespace`: kotlin.String, `name`: kotlin.String, `argsJson`: kotlin.String): kotlin.String

    @Throws(AccountException::class)
    fun `readBlob`(namespace: String, `digest`: String): ByteArray

    /**
     * object is a Kotlin keyword, so the backticks are needed to use it as a parameter name.
     */
    @Throws(AccountException::class)
    fun `receiptedBy`(`object`: String): List<String>

    /**
     * Returns a list of Written, the type the finish calls produce.
     */
    @Throws(AccountException::class)
    fun `recordDue`(): List<Written>

    /**
     * Returns the same nullable RecordVerdict as verdictOf, which also takes the record's bytes.
     */
    @Throws(AccountException::class)
    fun `recordVerdict`(`path`: String): RecordVerdict?

    @Throws(AccountException::class)
    fun `refresh`(`listing`: List<ListedPath>): Changes

    @Throws(AccountException::class)
    fun `rejudged`(): List<String>

    @Throws(AccountException::class)
    fun `removalFollowUp`(): List<RemovalFollowUp>

    @Throws(AccountException::class)
    fun `requiredBlobFetches`(`namespace`: String): List<String>

    @Throws(AccountException::class)
    fun `revision`(`namespace`: String): ULong

    @Throws(AccountException::class)
    fun `revisions`(): List<NamespaceRevision>

    @Throws(AccountException::class)
    fun `save`(`nonceSeed`: ByteArray): SavedState

    @Throws(AccountException::class)
    fun `setReadScope`(`namespaces`: List<String>): Changes

    @Throws(AccountException::class)
    fun `slots`(): List<SlotInfo>

    @Throws(AccountException::class)
    fun `sourceFaults`(): List<SourceFault>

    @Throws(AccountException::class)
    fun `staleLive`(): List<StaleLive>

    @Throws(AccountException::class)
    fun `stats`(): EngineStats

    @Throws(AccountException::class)
    fun `status`(): Status

    /**
     * Returns signer names drawn from a given list, in the List<String> form that the begin calls
     * take as signers.
     */
    @Throws(AccountException::class)
    fun `suggestSigners`(available: List<String>, need: SignerNeed): List<String>

    @Throws(AccountException::class)
    fun `swiftCopyDestination`(library: String): SwiftCopyDestination

    @Throws(AccountException::class)
    fun `swiftPredecessor`(): SwiftPredecessor

    @Throws(AccountException::class)
    fun `swiftSuccession`(): SwiftSuccession

    @Throws(AccountException::class)
    fun `toolsJson`(): String

    /**
     * The returned SealedSeed is the value that acceptSeedTransfer takes.
     */
    @Throws(AccountException::class)
    fun `transferSeed`(pairing: AccountPairing, entropy: ByteArray): SealedSeed

    @Throws(AccountException::class)
    fun `verdictOf`(`path`: String, `bytes`: ByteArray): RecordVerdict?

    @Throws(AccountException::class)
    fun `verifyBatch`(batchSize: ULong): VerifyProgress

    /**
     * Takes and returns plain string lists, unlike refresh and applyPaths, which take ListedPath
     * values.
     */
    @Throws(AccountException::class)
    fun `versionPaths`(listing: List<String>): List<String>

    @Throws(AccountException::class)
    fun `viewJson`(namespace: String): String

    /**
     * Returns null or an AccountDenial, in the same shape as access.
     */
    @Throws(AccountException::class)
    fun `writeDenial`(namespace: String): AccountDenial?

    companion object
}
