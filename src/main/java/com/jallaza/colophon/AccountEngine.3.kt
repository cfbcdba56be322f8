package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native handle and counts live uses of it in callCounter, so the handle is released only
 * after the last running call has finished and no later call can use it.
 */
open class AccountEngine : Disposable, AutoCloseable, AccountEngineInterface

{

    constructor(handle: UniffiHandle) {
        // The cleanup action holds only the handle, not this object; if it captured this, the
        // wrapper would stay reachable and the action would never run when it is dropped.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Reaching zero means the object has been destroyed.
    private val callCounter = AtomicLong(1)

    // Set once in the constructor; calling clean() runs the registered action at most once, so a
    // later clean by the cleaner does nothing further.
    private val cleanable: UniffiCleaner.Cleanable?

    override fun beginRemoveController(`remove`: List<String>, `keep`: List<String>, `signers`: List<String>, `rule`: RuleKind, `recoverySwap`: Boolean, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            // Zero is final: no method increments from it, so a destroyed object fails fast here
            // instead of passing a released handle to native code.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stop before count + 1 would wrap to a negative value and break the zero test; the
            // loop exits to the overflow error below.
            if (count == Long.MAX_VALUE) {
                break
            }
            // Claim a use with compare-and-set; if another thread changed the count since it was
            // read, the loop rereads and tries again, so no increment is lost and no call starts
            // after the count hit zero.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    // The native method gets its own clone of the handle rather than the stored
                    // one.
                    val handle = uniffiCloneHandle()
                    // Native errors come back in this status, not as a JVM exception, so it must
                    // be checked before the value is used.
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(
                        handle,
                        FfiConverterSequenceString.lower(`remove`),
                        FfiConverterSequenceString.lower(`keep`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterTypeRuleKind.lower(`rule`),
                        FfiConverterBoolean.lower(`recoverySwap`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    // Throws an AccountException built by its ErrorHandler when the status reports
                    // a failure; value is then never returned.
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    // Runs even when the native call or the status check throws, so a failed call
                    // still gives back its count; whichever decrement reaches zero releases the
                    // handle.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Lifting happens after the count is released, since it works only on the returned
                // value and needs no handle.
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        // Reached only through the break above, when the count is already Long.MAX_VALUE.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginRenew(`member`: String, `epoch`: Long, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol as beginRemoveController: claim, call, release in
            // finally, lift after release.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_renew(
                        handle,
                        FfiConverterString.lower(`member`),
                        FfiConverterLong.lower(`epoch`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    // Released even on failure, so a throwing call cannot keep the handle alive.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginRenewShares(`member`: String, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same claim, call and release steps as the other begin methods; only the arguments
            // and the native function differ.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_renew_shares(
                        handle,
                        FfiConverterString.lower(`member`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginResolution(`namespace`: String, `approved`: Boolean, `proposals`: List<String>, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol; a destroyed object throws before any argument is
            // lowered.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_resolution(
                        handle,
                        FfiConverterString.lower(`namespace`),
                        FfiConverterBoolean.lower(`approved`),
                        FfiConverterSequenceString.lower(`proposals`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginResolve(`amount`: ULong, `anchorDigest`: String, `toStart`: ULong, `keptDigest`: String, `signers`: List<String>, `rule`: RuleKind, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    // amount and toStart are unsigned 64-bit values and are lowered as such, so
                    // values above Long.MAX_VALUE pass through without a sign change.
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_resolve(
                        handle,
                        FfiConverterULong.lower(`amount`),
                        FfiConverterString.lower(`anchorDigest`),
                        FfiConverterULong.lower(`toStart`),
                        FfiConverterString.lower(`keptDigest`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterTypeRuleKind.lower(`rule`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginRevoke(`member`: String, `keep`: RevokeKeep, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol as the other begin methods.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_revoke(
                        handle,
                        FfiConverterString.lower(`member`),
                        FfiConverterTypeRevokeKeep.lower(`keep`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginRotateVault(`signer`: String, `includeInheritance`: Boolean, `plans`: List<SlotPlan>, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol as the other begin methods.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_rotate_vault(
                        handle,
                        FfiConverterString.lower(`signer`),
                        FfiConverterBoolean.lower(`includeInheritance`),
                        FfiConverterSequenceTypeSlotPlan.lower(`plans`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginSuspend(`key`: String, `transition`: String, `signer`: String, `entropy`: ByteArray) : AccountAction {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol as the other begin methods.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_suspend(
                        handle,
                        FfiConverterString.lower(`key`),
                        FfiConverterString.lower(`transition`),
                        FfiConverterString.lower(`signer`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginSwiftCopierShares(`member`: String, `signers`: List<String>, `entropy`: ByteArray) : AccountMove {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol, but the result is lifted as an AccountMove, not an
            // AccountAction.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copier_shares(
                        handle,
                        FfiConverterString.lower(`member`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountMove.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    override fun beginSwiftCopyWrite(`plan`: SwiftCopyPlan, `item`: CopyItem, `entropy`: ByteArray) : AccountCopyWrite {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol; the result is lifted as an AccountCopyWrite.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copy_write(
                        handle,
                        FfiConverterTypeSwiftCopyPlan.lower(`plan`),
                        FfiConverterTypeCopyItem.lower(`item`),
                        FfiConverterByteArray.lower(`entropy`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountCopyWrite.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Unlike the other begin methods, this one takes no entropy argument.
    override fun beginSwiftFreeze(`signers`: List<String>, `freezeEpoch`: Long, `earlierAttempts`: List<AuthorityObjects>) : AccountMove {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same use-counting protocol; the result is lifted as an AccountMove.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_freeze(
                        handle,
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterLong.lower(`freezeEpoch`),
                        FfiConverterSequenceTypeAuthorityObjects.lower(`earlierAttempts`), status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    value
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountMove.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

}
