/*
 * Wraps a native object, reached through a Long handle, in a Kotlin class whose methods each lower
 * their arguments with FfiConverter objects, call one UniffiLib function, check the call status
 * and lift the raw result. The companion's open builds an instance from a records map and a
 * PublicKeys value. Every member method runs inside callWithHandle, which takes a count on
 * callCounter, passes a fresh clone of the handle to the native function and releases the count
 * afterwards. callCounter starts at one for the owner, and destroy or close drops that share only
 * once. Whichever release reaches zero, the owner's or the last in-flight call's, runs
 * cleanable.clean(); after that every method throws IllegalStateException instead of reaching
 * native code.
 */
package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * As an AutoCloseable it works in a Kotlin use block; close, destroy and Disposable all lead to
 * the same single release of the owner's count.
 */
open class NativeLibrary: Disposable, AutoCloseable, NativeLibraryInterface {

    /**
     * Wraps a handle owned by the native side; it is freed once the object is
     * destroyed and no calls are in flight.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // The stored handle is never passed to methods directly; each call clones it first through
        // uniffiCloneHandle.
        this.handle = handle
        // The clean action captures only the handle value; destroy and callWithHandle invoke it
        // through cleanable once callCounter falls to zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object without a native handle; `uniffiCloneHandle` refuses to run on it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks the handle-less state: uniffiCloneHandle throws on it, and UniffiCleanAction
        // returns early for it.
        this.handle = 0
        // With no cleanable, the ?.clean() calls in destroy and callWithHandle do nothing, so
        // destroying such an object frees nothing.
        this.cleanable = null
    }

    /**
     * Gets a cloned handle from the native clone function, and callWithHandle hands this clone to
     * every method's FFI call. The status is checked with UniffiNullRustCallStatusErrorHandler
     * rather than the BindingException.ErrorHandler that the methods use, and if that check
     * throws, the cloned value is never returned.
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle instance stops here. Inside callWithHandle the count already taken is still
        // released by its finally block, so the exception leaks no count.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        // Call the FFI function
        val cloned = UniffiLib.uniffi_colophon_ffi_fn_clone_nativelibrary(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    /**
     * 0 for NoHandle instances; as a val set in each constructor, it never changes afterwards.
     */
    val handle: Long

    // Counts calls in flight plus one for the owner; the handle is freed when it drops to zero
    private val callCounter = AtomicLong(1L)

    /**
     * Null only for NoHandle instances; otherwise it holds the registration made in the handle
     * constructor.
     */
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * Nested rather than inner, so it holds just the Long and no reference to the NativeLibrary it
     * frees.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Guards against freeing a handle that the NoHandle constructor never received.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to destroy it.
                return
            }
            val status = UniffiRustCallStatus()
            // Frees only the handle this action was built with. The status check that follows
            // reports a native failure through UniffiNullRustCallStatusErrorHandler, not
            // BindingException.
            UniffiLib.uniffi_colophon_ffi_fn_free_nativelibrary(handle, status)

            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * Drops the owner's share of callCounter at most once. On an idle object the counter goes from
     * 1 to 0, and clean runs here. With one call in flight the counter goes from 2 to 1, and that
     * call's finally block in callWithHandle later takes it to 0 and cleans.
     */
    override fun destroy() {
        // Only the first of several or concurrent destroy calls gets past compareAndSet. Without
        // it, a repeat call would decrement a count still held by an in-flight call and free the
        // handle under it.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Zero here means no call holds a count, so the handle can be freed at once.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Locks on this instance; destroy's own compareAndSet already keeps a second close from
     * releasing again.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs `block` with a cloned handle while holding a call count, so the object cannot be freed mid-call.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Takes a count with a compareAndSet retry loop instead of incrementAndGet, so a counter
        // already at zero is never raised again and a destroyed object cannot be revived. For
        // example, two threads both read 3: one sets 4, the other's compareAndSet fails, so it
        // rereads 4 and sets 5.
        while (true) {
            val c = callCounter.get()
            // Zero means the owner's share is gone and the last release has already run clean, so
            // no handle may be cloned.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to Long.MIN_VALUE, which would break the zero test that
            // decides when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            // If another thread changed the counter since the read, this fails and the loop
            // rereads. The count is held only after it succeeds.
            if (callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        // Entered only once a count is held. If the clone, the FFI call or the status check
        // throws, finally still releases that count, so an exception never keeps the handle alive.
        try {
            // Because the function is inline and block is not crossinline, a non-local return from
            // block still passes through the finally below.
            return block(this.uniffiCloneHandle())
        } finally {
            // Release the count taken above; the last release frees the handle
            if (callCounter.decrementAndGet() == 0L) {
                // Reached when destroy ran while this call held a count. The last call to finish
                // frees the handle, not destroy.
                cleanable?.clean()
            }
        }
    }

    companion object {
        /**
         * Builds the instance on the native side. records and me are lowered, the constructor
         * function fills status, and a failure throws through BindingException.ErrorHandler before
         * any Kotlin object exists. On success, FfiConverterTypeNativeLibrary.lift turns the
         * returned value into the NativeLibrary, with no callWithHandle involved.
         */
        fun open(
            records: Map<String, ByteArray>,
            me: PublicKeys,
        ): NativeLibrary {
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_constructor_nativelibrary_open(
                FfiConverterMapStringByteArray.lower(records),
                FfiConverterTypePublicKeys.lower(me),
                status,
            )
            uniffiCheckCallStatus(BindingException.ErrorHandler, status)
            return FfiConverterTypeNativeLibrary.lift(result)
        }
    }

    /**
     * slot goes through the optional converter, so null is accepted. The raw result leaves
     * callWithHandle, releasing its count, before FfiConverterTypeHostAction.lift converts it.
     */
    @Throws(BindingException::class)
    override fun beginAddController(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                // A fresh status per call. Checking it before returning means a failed call throws
                // BindingException and its raw result is never lifted.
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_controller(
                    it,
                    FfiConverterByteArray.lower(`controller`),FfiConverterOptionalByteArray.lower(`slot`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Same arguments as beginAddController, except that slot is non-null and lowered with
     * FfiConverterByteArray.
     */
    @Throws(BindingException::class)
    override fun beginAddPasskey(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_passkey(
                    it,
                    FfiConverterByteArray.lower(`controller`),FfiConverterByteArray.lower(`slot`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * options may be null and goes through FfiConverterOptionalTypeGrantOptions. The result is
     * lifted as PreparedAction, the type that beginImport, beginLayout, beginRekey, beginRevoke
     * and beginWrite also return.
     */
    @Throws(BindingException::class)
    override fun beginApprove(`request`: kotlin.ByteArray, `options`: GrantOptions?, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_approve(
                    it,
                    FfiConverterByteArray.lower(`request`),FfiConverterOptionalTypeGrantOptions.lower(`options`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * namespace, mediaType and now are lowered as strings and entropy as bytes; the result is
     * lifted into BlobWriteOutcome.
     */
    @Throws(BindingException::class)
    override fun beginBlob(`namespace`: kotlin.String, `mediaType`: kotlin.String, `now`: kotlin.String, `entropy`: kotlin.ByteArray): BlobWriteOutcome {
        return FfiConverterTypeBlobWriteOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_blob(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`mediaType`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * The only method here that lifts its result into PreparedCall.
     */
    @Throws(BindingException::class)
    override fun beginCall(`tool`: kotlin.String, `input`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedCall {
        return FfiConverterTypePreparedCall.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_call(
                    it,
                    FfiConverterString.lower(`tool`),FfiConverterByteArray.lower(`input`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * parts is lowered as a sequence of CombinedSlotPart, and controller may be null. The returned
     * CombinedSlotAction is the type finishCombinedSlot accepts.
     */
    @Throws(BindingException::class)
    override fun beginCombinedSlot(`parts`: List<CombinedSlotPart>, `label`: kotlin.String, `controller`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): CombinedSlotAction {
        return FfiConverterTypeCombinedSlotAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_combined_slot(
                    it,
                    FfiConverterSequenceTypeCombinedSlotPart.lower(`parts`),FfiConverterString.lower(`label`),FfiConverterOptionalByteArray.lower(`controller`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * The FFI function takes its arguments by position, so reordering these lower calls would
     * change what the native side receives.
     */
    @Throws(BindingException::class)
    override fun beginImport(`namespace`: kotlin.String, `batch`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_import(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterByteArray.lower(`batch`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Takes five arguments, two of them raw byte arrays (request and grant), and lifts the result
     * into HostAction.
     */
    @Throws(BindingException::class)
    override fun beginImportGrant(`request`: kotlin.ByteArray, `grant`: kotlin.ByteArray, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_import_grant(
                    it,
                    FfiConverterByteArray.lower(`request`),FfiConverterByteArray.lower(`grant`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * As in beginAddController, slot may be null; unlike that method, entropy is also passed.
     */
    @Throws(BindingException::class)
    override fun beginKeyring(`keyring`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_keyring(
                    it,
                    FfiConverterByteArray.lower(`keyring`),FfiConverterOptionalByteArray.lower(`slot`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * index is a Kotlin UInt lowered through FfiConverterUInt. Only index and now are passed, with
     * no entropy, unlike beginRekey or beginWrite.
     */
    @Throws(BindingException::class)
    override fun beginLayout(`index`: kotlin.UInt, `now`: kotlin.String): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_layout(
                    it,
                    FfiConverterUInt.lower(`index`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Takes no now argument. The returned PrfAction is the type finishPrfSlot takes back.
     */
    @Throws(BindingException::class)
    override fun beginPrfSlot(`descriptor`: kotlin.ByteArray, `entropy`: kotlin.ByteArray): PrfAction {
        return FfiConverterTypePrfAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_prf_slot(
                    it,
                    FfiConverterByteArray.lower(`descriptor`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Same parameter list and converters as beginAddController, but it calls a different FFI
     * function.
     */
    @Throws(BindingException::class)
    override fun beginRecoveryAdd(`controller`: kotlin.ByteArray, `slot`: kotlin.ByteArray?, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_recovery_add(
                    it,
                    FfiConverterByteArray.lower(`controller`),FfiConverterOptionalByteArray.lower(`slot`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * namespaces is lowered with FfiConverterSequenceString, and an empty list is passed through
     * as is.
     */
    @Throws(BindingException::class)
    override fun beginRekey(`namespaces`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_rekey(
                    it,
                    FfiConverterSequenceString.lower(`namespaces`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Six arguments in this order: id, newSeed, slots as a sequence of byte arrays, signers, now
     * and entropy.
     */
    @Throws(BindingException::class)
    override fun beginRemoveController(`id`: kotlin.String, `newSeed`: kotlin.ByteArray, `slots`: List<kotlin.ByteArray>, `signers`: List<kotlin.String>, `now`: kotlin.String, `entropy`: kotlin.ByteArray): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_remove_controller(
                    it,
                    FfiConverterString.lower(`id`),FfiConverterByteArray.lower(`newSeed`),FfiConverterSequenceByteArray.lower(`slots`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * memberId is lowered as a plain string, followed by now and entropy.
     */
    @Throws(BindingException::class)
    override fun beginRevoke(`memberId`: kotlin.String, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_revoke(
                    it,
                    FfiConverterString.lower(`memberId`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Passes only the cloned handle and status. Each AgreementStep in the list is the type
     * finishUnlock accepts.
     */
    @Throws(BindingException::class)
    override fun beginUnlock(): List<AgreementStep> {
        return FfiConverterSequenceTypeAgreementStep.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Returns SlotOption values, the type finishUnlockSlot takes as its option argument.
     */
    @Throws(BindingException::class)
    override fun beginUnlockSlots(): List<SlotOption> {
        return FfiConverterSequenceTypeSlotOption.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock_slots(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * payload is lowered as bytes between the string kind and now.
     */
    @Throws(BindingException::class)
    override fun beginWrite(`namespace`: kotlin.String, `kind`: kotlin.String, `payload`: kotlin.ByteArray, `now`: kotlin.String, `entropy`: kotlin.ByteArray): PreparedAction {
        return FfiConverterTypePreparedAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_write(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`kind`),FfiConverterByteArray.lower(`payload`),FfiConverterString.lower(`now`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * The result is lifted as a plain ByteArray rather than a record type; slot may be null.
     */
    @Throws(BindingException::class)
    override fun buildSealedSlot(`controller`: kotlin.ByteArray, `label`: kotlin.String, `slot`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_build_sealed_slot(
                    it,
                    FfiConverterByteArray.lower(`controller`),FfiConverterString.lower(`label`),FfiConverterOptionalByteArray.lower(`slot`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * action is lowered with FfiConverterTypeHostAction, so a HostAction returned by a begin
     * method or by prepareAuthority can be passed back; signatures is a sequence of byte arrays.
     */
    @Throws(BindingException::class)
    override fun commit(`action`: HostAction, `signatures`: List<kotlin.ByteArray>): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_commit(
                    it,
                    FfiConverterTypeHostAction.lower(`action`),FfiConverterSequenceByteArray.lower(`signatures`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Unlike commit, action here is a raw ByteArray, not a HostAction; the result is a list of
     * byte arrays.
     */
    @Throws(BindingException::class)
    override fun eligibleSigners(`action`: kotlin.ByteArray): List<kotlin.ByteArray> {
        return FfiConverterSequenceByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_eligible_signers(
                    it,
                    FfiConverterByteArray.lower(`action`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Takes a HostAction plus a sequence of SignatureResult, and lifts into ChangeSummary like
     * commit.
     */
    @Throws(BindingException::class)
    override fun finishAuthority(`action`: HostAction, `results`: List<SignatureResult>): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_authority(
                    it,
                    FfiConverterTypeHostAction.lower(`action`),FfiConverterSequenceTypeSignatureResult.lower(`results`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Pairs a CombinedSlotAction from beginCombinedSlot with a sequence of SlotSecret and lifts
     * raw bytes.
     */
    @Throws(BindingException::class)
    override fun finishCombinedSlot(`action`: CombinedSlotAction, `secrets`: List<SlotSecret>): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_combined_slot(
                    it,
                    FfiConverterTypeCombinedSlotAction.lower(`action`),FfiConverterSequenceTypeSlotSecret.lower(`secrets`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * The block's value is named sealed so that the WebauthnResult parameter named result, lowered
     * in the same call, is not shadowed inside the lambda.
     */
    @Throws(BindingException::class)
    override fun finishPrfSlot(`action`: PrfAction, `result`: WebauthnResult, `label`: kotlin.String, `controller`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val sealed = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_prf_slot(
                    it,
                    FfiConverterTypePrfAction.lower(`action`),FfiConverterTypeWebauthnResult.lower(`result`),FfiConverterString.lower(`label`),FfiConverterOptionalByteArray.lower(`controller`),FfiConverterByteArray.lower(`entropy`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                sealed
            }
        )
    }

    /**
     * Combines one AgreementStep with the shared bytes and lifts into ChangeSummary.
     */
    @Throws(BindingException::class)
    override fun finishUnlock(`step`: AgreementStep, `shared`: kotlin.ByteArray): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock(
                    it,
                    FfiConverterTypeAgreementStep.lower(`step`),FfiConverterByteArray.lower(`shared`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * secrets uses the same SlotSecret sequence converter as finishCombinedSlot.
     */
    @Throws(BindingException::class)
    override fun finishUnlockSlot(`option`: SlotOption, `secrets`: List<SlotSecret>): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock_slot(
                    it,
                    FfiConverterTypeSlotOption.lower(`option`),FfiConverterSequenceTypeSlotSecret.lower(`secrets`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * True as soon as destroy runs, even while in-flight calls still hold counts and the handle is
     * not yet freed. It does not report whether clean has run.
     */
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    /**
     * Passes only the handle and lifts a String; after destroy it throws IllegalStateException,
     * not BindingException.
     */
    @Throws(BindingException::class)
    override fun id(): kotlin.String {
        return FfiConverterString.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_id(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Passes only the handle and lifts raw bytes.
     */
    @Throws(BindingException::class)
    override fun keyring(): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_keyring(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts into a list of LedgerEntry through the sequence converter.
     */
    @Throws(BindingException::class)
    override fun ledger(): List<LedgerEntry> {
        return FfiConverterSequenceTypeLedgerEntry.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_ledger(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts an unsigned 64-bit result through FfiConverterULong, as revision does.
     */
    @Throws(BindingException::class)
    override fun liveGeneration(`path`: kotlin.String, `bytes`: kotlin.ByteArray, `now`: kotlin.String): kotlin.ULong {
        return FfiConverterULong.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_live_generation(
                    it,
                    FfiConverterString.lower(`path`),FfiConverterByteArray.lower(`bytes`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts a single Member; members lifts a list of the same type.
     */
    @Throws(BindingException::class)
    override fun me(): Member {
        return FfiConverterTypeMember.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_me(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Passes no arguments besides the handle.
     */
    @Throws(BindingException::class)
    override fun members(): List<Member> {
        return FfiConverterSequenceTypeMember.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_members(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * records is lowered with FfiConverterMapStringByteArray, the same converter open uses for its
     * records argument.
     */
    @Throws(BindingException::class)
    override fun merge(`records`: Map<kotlin.String, kotlin.ByteArray>): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_merge(
                    it,
                    FfiConverterMapStringByteArray.lower(`records`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Takes the ciphertext bytes directly, while readBlobChunk takes a BlobSource; both lift into
     * BlobReadOutcome.
     */
    @Throws(BindingException::class)
    override fun openBlobChunk(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.UInt, `ciphertext`: kotlin.ByteArray, `now`: kotlin.String): BlobReadOutcome {
        return FfiConverterTypeBlobReadOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_open_blob_chunk(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`digest`),FfiConverterUInt.lower(`index`),FfiConverterByteArray.lower(`ciphertext`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * by is lowered as a string between the action bytes and signers; the result is a HostAction
     * like those from the begin methods.
     */
    @Throws(BindingException::class)
    override fun prepareAuthority(`action`: kotlin.ByteArray, `by`: kotlin.String, `signers`: List<kotlin.String>, `now`: kotlin.String): HostAction {
        return FfiConverterTypeHostAction.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_prepare_authority(
                    it,
                    FfiConverterByteArray.lower(`action`),FfiConverterString.lower(`by`),FfiConverterSequenceString.lower(`signers`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts into JsonOutcome, the type writtenOperationJson also returns.
     */
    @Throws(BindingException::class)
    override fun query(`namespace`: kotlin.String, `name`: kotlin.String, `arguments`: kotlin.ByteArray, `now`: kotlin.String): JsonOutcome {
        return FfiConverterTypeJsonOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_query(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`name`),FfiConverterByteArray.lower(`arguments`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * source is lowered last, through FfiConverterTypeBlobSource.
     */
    @Throws(BindingException::class)
    override fun readBlobChunk(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.UInt, `now`: kotlin.String, `source`: BlobSource): BlobReadOutcome {
        return FfiConverterTypeBlobReadOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_read_blob_chunk(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`digest`),FfiConverterUInt.lower(`index`),FfiConverterString.lower(`now`),FfiConverterTypeBlobSource.lower(`source`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * keys is lowered through FfiConverterTypeKeyProvider; the result is a ChangeSummary.
     */
    @Throws(BindingException::class)
    override fun readyWith(`keys`: KeyProvider): ChangeSummary {
        return FfiConverterTypeChangeSummary.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_ready_with(
                    it,
                    FfiConverterTypeKeyProvider.lower(`keys`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts the map with the same converter that open and merge use to lower one.
     */
    @Throws(BindingException::class)
    override fun records(): Map<kotlin.String, kotlin.ByteArray> {
        return FfiConverterMapStringByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_records(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * paths is lowered as a string sequence, and the result is lifted as a map like records.
     */
    @Throws(BindingException::class)
    override fun recordsAt(`paths`: List<kotlin.String>): Map<kotlin.String, kotlin.ByteArray> {
        return FfiConverterMapStringByteArray.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_records_at(
                    it,
                    FfiConverterSequenceString.lower(`paths`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Passes only the handle and lifts a ULong.
     */
    @Throws(BindingException::class)
    override fun revision(): kotlin.ULong {
        return FfiConverterULong.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_revision(
                    it,
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Returns nothing. The status check is the block's last expression, so callWithHandle yields
     * Unit and nothing is lifted; a failure shows only as BindingException.
     */
    @Throws(BindingException::class)
    override fun selectController(`id`: kotlin.String) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_select_controller(
                it,
                FfiConverterString.lower(`id`),
                status,
            )
            uniffiCheckCallStatus(BindingException.ErrorHandler, status)
        }
    }

    /**
     * Same Unit shape as selectController, with namespaces lowered as a string sequence.
     */
    @Throws(BindingException::class)
    override fun setReadScope(`namespaces`: List<kotlin.String>) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_set_read_scope(
                it,
                FfiConverterSequenceString.lower(`namespaces`),
                status,
            )
            uniffiCheckCallStatus(BindingException.ErrorHandler, status)
        }
    }

    /**
     * Lifts a list of Tool and takes only now.
     */
    @Throws(BindingException::class)
    override fun tools(`now`: kotlin.String): List<Tool> {
        return FfiConverterSequenceTypeTool.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_tools(
                    it,
                    FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lowers namespace and now and lifts into ViewOutcome.
     */
    @Throws(BindingException::class)
    override fun view(`namespace`: kotlin.String, `now`: kotlin.String): ViewOutcome {
        return FfiConverterTypeViewOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_view(
                    it,
                    FfiConverterString.lower(`namespace`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Same arguments and lowering as writtenOperationJson; the two differ only in the FFI function
     * called and the lifted type.
     */
    @Throws(BindingException::class)
    override fun writtenOperation(`action`: HostAction, `namespace`: kotlin.String, `now`: kotlin.String): OperationOutcome {
        return FfiConverterTypeOperationOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_written_operation(
                    it,
                    FfiConverterTypeHostAction.lower(`action`),FfiConverterString.lower(`namespace`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

    /**
     * Lifts into JsonOutcome where writtenOperation lifts into OperationOutcome.
     */
    @Throws(BindingException::class)
    override fun writtenOperationJson(`action`: HostAction, `namespace`: kotlin.String, `now`: kotlin.String): JsonOutcome {
        return FfiConverterTypeJsonOutcome.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_colophon_ffi_fn_method_nativelibrary_written_operation_json(
                    it,
                    FfiConverterTypeHostAction.lower(`action`),FfiConverterString.lower(`namespace`),FfiConverterString.lower(`now`),
                    status,
                )
                uniffiCheckCallStatus(BindingException.ErrorHandler, status)
                result
            }
        )
    }

}
