package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Each native call is wrapped in a call counter, so the native object behind handle is freed at
 * most once and never while a call is still using it.
 */
open class AccountEngine: Disposable, AutoCloseable, AccountEngineInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner runs UniffiCleanAction once this engine becomes unreachable, so the native
        // object is freed even without an explicit close.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Zero is the "no native object" handle. UniffiCleanAction returns early on it, and with
        // no cleanable the clean?.() calls do nothing.
        this.handle = 0
        this.cleanable = null
    }

    // A nested class holding only the handle, so the cleaner's action does not keep
    // the engine itself reachable.
    internal class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has nothing to free. Without this check the free function would get
            // the no-object handle.
            if (handle == 0.toLong()) {
                return
            }
            // The free call uses the null error handler, so a failure while freeing is not raised
            // as an AccountException.
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_colophon_ffi_fn_free_accountengine(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    /**
     * Set once in a constructor. Method calls pass a clone of it, never this value itself.
     */
    internal val handle: Long
    /**
     * Null only for the no-handle constructor. Each call site uses ?. for that reason.
     */
    internal val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1, not 0, because zero means destroyed: an idle live object holds 1, a call in
     * flight raises it to 2, and it falls back to 1 when that call returns. A zero seen in the
     * finally block means the object was released while a call was running, so that last call runs
     * the cleanup.
     */
    private val callCounter = AtomicLong(1)

    @Throws(AccountException::class) override fun `acceptPredecessorEntry`(`entry`: kotlin.ByteArray, `position`: kotlin.Long): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            // A zero count means the object is already destroyed, so no call may start. Throwing
            // before the compareAndSet leaves the counter unchanged.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count, which would break the zero test that
            // decides when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            // The native call gets a handle from uniffiCloneHandle, not this.handle itself.
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_accept_predecessor_entry(clonedHandle,
                FfiConverterByteArray.lower(`entry`),FfiConverterLong.lower(`position`),
                uniffiRustCallStatus)
            // Throws the error built by AccountException.ErrorHandler when the status reports a
            // failure, so an unchecked result is never returned. The finally block still runs.
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            // Decrementing in finally keeps the count balanced even when the native call or the
            // status check throws. If it reaches zero here, the object was released during this
            // call, so the native object is freed only now that no call still uses it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        // Lifting happens after the counter is released. It reads only the returned value, not the
        // engine.
        return FfiConverterTypeChanges.lift(value)
    }
    
    @Throws(AccountException::class) override fun `acceptSeedTransfer`(`key`: `PairingTransferKey`, `pairing`: `AccountPairing`, `sealed`: `SealedSeed`): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_accept_seed_transfer(clonedHandle,
                FfiConverterTypePairingTransferKey.lower(`key`),FfiConverterTypeAccountPairing.lower(`pairing`),FfiConverterTypeSealedSeed.lower(`sealed`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeChanges.lift(value)
    }
    
    /**
     * The denial for the given namespace, or null when there is none.
     */
    @Throws(AccountException::class) override fun `access`(`namespace`: kotlin.String): `AccountDenial`? {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_access(clonedHandle,
                FfiConverterString.lower(`namespace`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        // A null native result becomes null here, which means the namespace has no denial.
        return FfiConverterOptionalTypeAccountDenial.lift(value)
    }
    
    @Throws(AccountException::class) override fun `advance`(`steps`: kotlin.Long): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_advance(clonedHandle,
                FfiConverterLong.lower(`steps`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeChanges.lift(value)
    }
    
    @Throws(AccountException::class) override fun `applyLive`(`candidates`: List<`Store`>): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_apply_live(clonedHandle,
                FfiConverterSequenceTypeStore.lower(`candidates`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeChanges.lift(value)
    }
    
    @Throws(AccountException::class) override fun `applyPaths`(`paths`: List<`ListedPath`>): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_apply_paths(clonedHandle,
                FfiConverterSequenceTypeListedPath.lower(`paths`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeChanges.lift(value)
    }
    
    /**
     * Open controller addition.
     */
    @Throws(AccountException::class) override fun `beginAddController`(`controller`: `ControllerSpec`, `mode`: `AddMode`, `signers`: List<kotlin.String>, `rule`: `RuleKind`, `entropy`: kotlin.ByteArray): `AccountAction` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_controller(clonedHandle,
                FfiConverterTypeControllerSpec.lower(`controller`),FfiConverterTypeAddMode.lower(`mode`),FfiConverterSequenceString.lower(`signers`),FfiConverterTypeRuleKind.lower(`rule`),FfiConverterByteArray.lower(`entropy`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeAccountAction.lift(value)
    }
    
    @Throws(AccountException::class) override fun `beginAddSlot`(`signer`: kotlin.String, `plan`: `SlotPlan`, `entropy`: kotlin.ByteArray): `AccountAction` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot(clonedHandle,
                FfiConverterString.lower(`signer`),FfiConverterTypeSlotPlan.lower(`plan`),FfiConverterByteArray.lower(`entropy`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeAccountAction.lift(value)
    }
    
    /**
     * Open slot addition. The two extras are optional.
     */
    @Throws(AccountException::class) override fun `beginAddSlotWithSigners`(`entrySigners`: List<kotlin.String>, `plan`: `SlotPlan`, `extraOne`: kotlin.ByteArray?, `extraTwo`: kotlin.ByteArray?, `entropy`: kotlin.ByteArray): `AccountAction` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot_with_signers(clonedHandle,
                FfiConverterSequenceString.lower(`entrySigners`),FfiConverterTypeSlotPlan.lower(`plan`),FfiConverterOptionalByteArray.lower(`extraOne`),FfiConverterOptionalByteArray.lower(`extraTwo`),FfiConverterByteArray.lower(`entropy`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeAccountAction.lift(value)
    }
    
    @Throws(AccountException::class) override fun `beginApprove`(`request`: kotlin.ByteArray, `termsJson`: kotlin.String, `signers`: List<kotlin.String>, `pairing`: `AccountPairing`, `entropy`: kotlin.ByteArray): `AccountAction` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_approve(clonedHandle,
                FfiConverterByteArray.lower(`request`),FfiConverterString.lower(`termsJson`),FfiConverterSequenceString.lower(`signers`),FfiConverterTypeAccountPairing.lower(`pairing`),FfiConverterByteArray.lower(`entropy`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        return FfiConverterTypeAccountAction.lift(value)
    }
    
    /**
     * Begin writing a blob of the given media type under the given namespace.
     */
    @Throws(AccountException::class) override fun `beginBlob`(`namespace`: kotlin.String, `mediaType`: kotlin.String, `entropy`: kotlin.ByteArray): `AccountBlobWriter` {
        // Increment the call counter to keep the object alive during the call.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        val value = try {
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_blob(clonedHandle,
                FfiConverterString.lower(`namespace`),FfiConverterString.lower(`mediaType`),FfiConverterByteArray.lower(`entropy`),
                uniffiRustCallStatus)
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        // The returned writer wraps its own native value and is lifted after this engine's counter
        // is released. Its lifetime is not tied to this call.
        return FfiConverterTypeAccountBlobWriter.lift(value)
    }
    

    
}
