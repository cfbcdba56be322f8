package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

open class AccountEngine(
    private val callCounter: AtomicLong,
    private val handle: Long,
    private val cleanable: UniffiCleaner.Cleanable?,
) : Disposable, AutoCloseable, AccountEngineInterface {
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.callCounter.getAndSet(0L) == 1L) {
            this.callCounter.decrementAndGet()
            // A zero handle means there is no native object, so there is nothing to release.
            if (handle != 0L) {
                cleanable?.clean()
            }
        }
    }

    @Throws(AccountException::class)
    override fun status(): Status =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_status(
                    it, status, )
            // The status must be checked before lifting. A failed call throws AccountException
            // here, and value is never converted.
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeStatus.lift(it)
        }

    @Throws(AccountException::class)
    override fun suggestSigners(available: List<String>, need: SignerNeed): List<String> =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_suggest_signers(
                    it, FfiConverterSequenceString.lower(available),FfiConverterTypeSignerNeed.lower(need), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterSequenceString.lift(it)
        }

    @Throws(AccountException::class)
    override fun swiftCopyDestination(library: String): SwiftCopyDestination =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_swift_copy_destination(
                    it, FfiConverterString.lower(library), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeSwiftCopyDestination.lift(it)
        }

    @Throws(AccountException::class)
    override fun swiftPredecessor(): SwiftPredecessor =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_swift_predecessor(
                    it, status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeSwiftPredecessor.lift(it)
        }

    @Throws(AccountException::class)
    override fun swiftSuccession(): SwiftSuccession =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_swift_succession(
                    it, status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeSwiftSuccession.lift(it)
        }

    @Throws(AccountException::class)
    override fun toolsJson(): String =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_tools_json(
                    it, status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterString.lift(it)
        }

    @Throws(AccountException::class)
    override fun transferSeed(pairing: AccountPairing, entropy: ByteArray): SealedSeed =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_transfer_seed(
                    it, FfiConverterTypeAccountPairing.lower(pairing),FfiConverterByteArray.lower(entropy), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeSealedSeed.lift(it)
        }

    @Throws(AccountException::class)
    override fun verdictOf(`path`: String, `bytes`: ByteArray): RecordVerdict? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_verdict_of(
                    it, FfiConverterString.lower(`path`),FfiConverterByteArray.lower(`bytes`), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            // Null comes back when the optional converter lifts an absent verdict.
            FfiConverterOptionalTypeRecordVerdict.lift(it)
        }

    @Throws(AccountException::class)
    override fun verifyBatch(batchSize: ULong): VerifyProgress =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_verify_batch(
                    it, FfiConverterULong.lower(batchSize), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeVerifyProgress.lift(it)
        }

    @Throws(AccountException::class)
    override fun versionPaths(listing: List<String>): List<String> =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_version_paths(
                    it, FfiConverterSequenceString.lower(listing), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterSequenceString.lift(it)
        }

    @Throws(AccountException::class)
    override fun viewJson(namespace: String): String =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_view_json(
                    it, FfiConverterString.lower(namespace), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterString.lift(it)
        }

    @Throws(AccountException::class)
    override fun writeDenial(namespace: String): AccountDenial? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_write_denial(
                    it, FfiConverterString.lower(namespace), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            // Null comes back when the optional converter lifts an absent denial.
            FfiConverterOptionalTypeAccountDenial.lift(it)
        }



    // Counts the call as active while block runs on a cloned handle; the last
    // decrement to zero releases the native object.
    internal inline fun <U> callWithPointer(block: (ptr: Long) -> U): U {
        // Retry until the increment wins. Another thread may change the counter between get and
        // compareAndSet, and a lost update would unbalance the decrement in finally.
        do {
            val c = this.callCounter.get()
            // A counter of zero means destroy already ran with no calls in flight, so the native
            // object may be gone.
            if (c == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap to a negative count, so the call is
            // refused instead.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("$this call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone, never handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement aways matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Check the native handle of this object and get a clone of it
    fun uniffiCloneHandle() : Long {
        // Zero marks an object with no native handle. Cloning it would pass an invalid handle to
        // native code.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_colophon_ffi_fn_clone_accountengine(handle, status)
        // Clone failures carry no typed error, so the null handler is used rather than
        // AccountException.ErrorHandler.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    // Frees the native object behind the handle once it is no longer reachable.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Same zero-handle rule as destroy: skip the free call when no native object exists.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_colophon_ffi_fn_free_accountengine(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    companion object {

        @Throws(AccountException::class)
        fun open(`source`: HostSource, `listing`: List<ListedPath>, `identity`: AccountIdentity, `account`: String, `namespaces`: List<String>, `limit`: ULong, `saved`: SavedState, `key`: ByteArray, `epoch`: Long): AccountEngine {
            val status = UniffiRustCallStatus()
            // Arguments are lowered in the exact declared order, and status comes last.
            val handle = UniffiLib.uniffi_colophon_ffi_fn_constructor_accountengine_open(
        FfiConverterTypeHostSource.lower(`source`),FfiConverterSequenceTypeListedPath.lower(`listing`),FfiConverterTypeAccountIdentity.lower(`identity`),FfiConverterString.lower(`account`),FfiConverterSequenceString.lower(`namespaces`),FfiConverterULong.lower(`limit`),FfiConverterTypeSavedState.lower(`saved`),FfiConverterByteArray.lower(`key`),FfiConverterLong.lower(`epoch`),
        status)
            // A failed constructor throws here, so lift never wraps a handle from an errored call.
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            return FfiConverterTypeAccountEngine.lift(handle)
        }

    }

}
