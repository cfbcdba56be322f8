/*
 * Declares the calls into the native library as mostly two-step flows. A begin or prepare method
 * returns an action object, and a matching finish or commit method takes it back, so the caller
 * must hold that object between the two calls. Many calls also take the current time as a string
 * and caller-supplied entropy bytes. Every method declares BindingException for failures reported
 * by the native side. Reads such as records, ledger, members and revision take no action object.
 */
package com.jallaza.colophon

/** The methods of [NativeLibrary], each a call into the native library. */
interface NativeLibraryInterface {
    /**
     * Returns a HostAction for commit or finishAuthority; slot may be null here, unlike in
     * beginAddPasskey.
     */
    @Throws(BindingException::class)
    fun `beginAddController`(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction

    /**
     * Same shape as beginAddController, but the slot bytes are required.
     */
    @Throws(BindingException::class)
    fun `beginAddPasskey`(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction

    /**
     * Options may be null; the result is a PreparedAction rather than a HostAction.
     */
    @Throws(BindingException::class)
    fun `beginApprove`(`request`: kotlin.ByteArray, `options`: GrantOptions?, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction

    @Throws(BindingException::class)
    fun `beginBlob`(`namespace`: kotlin.String, `mediaType`: kotlin.String, `now`: kotlin.String, `entropy`: kotlin.ByteArray): BlobWriteOutcome

    @Throws(BindingException::class)
    fun `beginCall`(`tool`: kotlin.String, `input`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedCall

    /**
     * The CombinedSlotAction it returns is taken only by finishCombinedSlot, together with the
     * slot secrets.
     */
    @Throws(BindingException::class)
    fun `beginCombinedSlot`(`parts`: List<CombinedSlotPart>, `label`: kotlin.String, `controller`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): CombinedSlotAction

    @Throws(BindingException::class)
    fun `beginImport`(`namespace`: kotlin.String, `batch`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction

    @Throws(BindingException::class)
    fun `beginImportGrant`(`request`: kotlin.ByteArray, `grant`: kotlin.ByteArray, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction

    @Throws(BindingException::class)
    fun `beginKeyring`(`keyring`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction

    @Throws(BindingException::class)
    fun `beginLayout`(`index`: kotlin.UInt, `now`: kotlin.String): PreparedAction

    /**
     * The PrfAction it returns is taken only by finishPrfSlot, along with the passkey's
     * WebauthnResult.
     */
    @Throws(BindingException::class)
    fun `beginPrfSlot`(`descriptor`: kotlin.ByteArray, `entropy`: kotlin.ByteArray): PrfAction

    @Throws(BindingException::class)
    fun `beginRecoveryAdd`(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction

    @Throws(BindingException::class)
    fun `beginRekey`(`namespaces`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction

    /**
     * Takes a new seed and a list of slots besides the controller id, and returns a HostAction.
     */
    @Throws(BindingException::class)
    fun `beginRemoveController`(`id`: kotlin.String, `newSeed`: kotlin.ByteArray, `slots`: List<kotlin.ByteArray>, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction

    @Throws(BindingException::class)
    fun `beginRevoke`(`memberId`: kotlin.String, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction

    /**
     * Returns the agreement steps, one of which finishUnlock later takes along with the shared
     * secret bytes.
     */
    @Throws(BindingException::class)
    fun `beginUnlock`(): List<AgreementStep>

    /**
     * Returns the slot options, one of which finishUnlockSlot later takes along with its secrets.
     */
    @Throws(BindingException::class)
    fun `beginUnlockSlots`(): List<SlotOption>

    @Throws(BindingException::class)
    fun `beginWrite`(`namespace`: kotlin.String, `kind`: kotlin.String, `payload`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction

    @Throws(BindingException::class)
    fun `buildSealedSlot`(`controller`: kotlin.ByteArray, `label`: kotlin.String, `slot`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): kotlin.ByteArray

    /**
     * Takes a HostAction back with raw signatures; finishAuthority takes the same action with
     * SignatureResult values instead.
     */
    @Throws(BindingException::class)
    fun `commit`(`action`: HostAction, `signatures`: List<kotlin.ByteArray>): ChangeSummary

    /**
     * Takes the action as encoded bytes, not as a HostAction.
     */
    @Throws(BindingException::class)
    fun `eligibleSigners`(`action`: kotlin.ByteArray): List<kotlin.ByteArray>

    @Throws(BindingException::class)
    fun `finishAuthority`(`action`: HostAction, `results`: List<SignatureResult>): ChangeSummary

    @Throws(BindingException::class)
    fun `finishCombinedSlot`(`action`: CombinedSlotAction, `secrets`: List<SlotSecret>): kotlin.ByteArray

    @Throws(BindingException::class)
    fun `finishPrfSlot`(`action`: PrfAction, `result`: WebauthnResult, `label`: kotlin.String, `controller`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): kotlin.ByteArray

    @Throws(BindingException::class)
    fun `finishUnlock`(`step`: AgreementStep, `shared`: kotlin.ByteArray): ChangeSummary

    @Throws(BindingException::class)
    fun `finishUnlockSlot`(`option`: SlotOption, `secrets`: List<SlotSecret>): ChangeSummary

    @Throws(BindingException::class)
    fun `id`(): kotlin.String

    @Throws(BindingException::class)
    fun `keyring`(): kotlin.ByteArray

    @Throws(BindingException::class)
    fun `ledger`(): List<LedgerEntry>

    @Throws(BindingException::class)
    fun `liveGeneration`(`path`: kotlin.String, `bytes`: kotlin.ByteArray, `now`: kotlin.String): kotlin.ULong

    @Throws(BindingException::class)
    fun `me`(): Member

    @Throws(BindingException::class)
    fun `members`(): List<Member>

    /**
     * Takes the same path-to-bytes map type that records and recordsAt return.
     */
    @Throws(BindingException::class)
    fun `merge`(`records`: Map<kotlin.String, kotlin.ByteArray>): ChangeSummary

    /**
     * Takes the chunk ciphertext directly, while readBlobChunk is given a BlobSource.
     */
    @Throws(BindingException::class)
    fun `openBlobChunk`(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.UInt, `ciphertext`: kotlin.ByteArray, `now`: kotlin.String): BlobReadOutcome

    /**
     * Turns encoded action bytes into a HostAction that commit or finishAuthority can take.
     */
    @Throws(BindingException::class)
    fun `prepareAuthority`(`action`: kotlin.ByteArray, `by`: kotlin.String, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction

    @Throws(BindingException::class)
    fun `query`(`namespace`: kotlin.String, `name`: kotlin.String, `arguments`: kotlin.ByteArray, `now`: kotlin.String): JsonOutcome

    @Throws(BindingException::class)
    fun `readBlobChunk`(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.UInt, `now`: kotlin.String, `source`: BlobSource): BlobReadOutcome

    /**
     * Takes a KeyProvider; PlatformKeys is one such provider.
     */
    @Throws(BindingException::class)
    fun `readyWith`(`keys`: KeyProvider): ChangeSummary

    @Throws(BindingException::class)
    fun `records`(): Map<kotlin.String, kotlin.ByteArray>

    @Throws(BindingException::class)
    fun `recordsAt`(`paths`: List<kotlin.String>): Map<kotlin.String, kotlin.ByteArray>

    @Throws(BindingException::class)
    fun `revision`(): kotlin.ULong

    @Throws(BindingException::class)
    fun `selectController`(`id`: kotlin.String)

    @Throws(BindingException::class)
    fun `setReadScope`(`namespaces`: List<kotlin.String>)

    @Throws(BindingException::class)
    fun `tools`(`now`: kotlin.String): List<Tool>

    @Throws(BindingException::class)
    fun `view`(`namespace`: kotlin.String, `now`: kotlin.String): ViewOutcome

    /**
     * Takes the same arguments as writtenOperationJson, but returns an OperationOutcome instead of
     * a JsonOutcome.
     */
    @Throws(BindingException::class)
    fun `writtenOperation`(`action`: HostAction, `namespace`: kotlin.String, `now`: kotlin.String): OperationOutcome

    @Throws(BindingException::class)
    fun `writtenOperationJson`(`action`: HostAction, `namespace`: kotlin.String, `now`: kotlin.String): JsonOutcome

    companion object
}
