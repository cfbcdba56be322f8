/*
 * Holds one native pairing session and exposes its steps as methods, each run through
 * callWithHandle, so the handle stays alive for the native call and the call receives a clone of
 * it. Sessions come from the companion factories. join takes the account, a signing key and a
 * nonce, while existingReceiveCommitment and scanRequest take commitment or request bytes plus a
 * PairingFailureLimiter and a millisecond time. Results come back as byte arrays, strings or a
 * PairingStage, and an engine error is lifted into an AccountException through its ErrorHandler.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * One pairing between a device that joins and a device that approves it.
 *
 * Same lifetime rule as [NativeLibrary]: the native handle is freed once, by destroy() or by the
 * last call in flight after it.
 */
open class AccountPairing : Disposable, AutoCloseable {

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle value, not this object, so registering it does
        // not keep the wrapper reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }


    val handle: Long

    /**
     * Counts one for the wrapper plus one per running method; the handle is freed when this
     * reaches zero.
     */
    private val callCounter = AtomicLong(1L)

    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * Drops the wrapper's own count once; if a pairing method is still running, the free waits for
     * that method's finally.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every pairing method below passes through here. Once the object is destroyed, calls throw
     * IllegalStateException, not AccountException, so callers that catch only AccountException
     * will not see that case.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Frees the native pairing unless the handle is 0, which only a NoHandle wrapper has.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_colophon_ffi_fn_free_accountpairing(handle, status)
            }
        }
    }

    /**
     * Throws InternalException for a NoHandle wrapper; otherwise returns a new native clone for
     * one call or one lowering.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_colophon_ffi_fn_clone_accountpairing(handle, status)
        }
    }

    /**
     * Returns the native result lifted into a ByteArray; engine errors surface as AccountException
     * through ErrorHandler.
     */
    @Throws(AccountException::class)
    fun `commitment`(): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_commitment(
                        it, _status)
                }
            }
        )
    }

    /**
     * Same path as commitment: a counted call with a cloned handle, with the result bytes lifted
     * into a ByteArray.
     */
    @Throws(AccountException::class)
    fun `request`(): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_request(
                        it, _status)
                }
            }
        )
    }

    /**
     * The nonce is lowered inside the block, after the call has been counted, and the engine's
     * reply is lifted as a String.
     */
    @Throws(AccountException::class)
    fun `sendNonce`(`nonce`: kotlin.ByteArray): kotlin.String {
        return FfiConverterString.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_send_nonce(
                        it, FfiConverterByteArray.lower(`nonce`), _status)
                }
            }
        )
    }

    /**
     * The stage value is decoded by FfiConverterTypePairingStage from the native result.
     */
    @Throws(AccountException::class)
    fun `stage`(): PairingStage {
        return FfiConverterTypePairingStage.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_stage(
                        it, _status)
                }
            }
        )
    }

    /**
     * Returns nothing; success shows only as returning without an AccountException.
     */
    @Throws(AccountException::class)
    fun `confirm`(`code`: kotlin.String) {
        callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_confirm(
                        it, FfiConverterString.lower(`code`), _status)
                }
            }
    }

    /**
     * The limiter is lowered by its own converter and at is passed through unchanged as a Long;
     * both are lowered inside the counted call.
     */
    @Throws(AccountException::class)
    fun `reject`(`limiter`: PairingFailureLimiter, `at`: kotlin.Long) {
        callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_reject(
                        it, FfiConverterTypePairingFailureLimiter.lower(`limiter`), FfiConverterLong.lower(`at`), _status)
                }
            }
    }

    /**
     * Passes at through as a Long and returns nothing; failures surface only as AccountException.
     */
    @Throws(AccountException::class)
    fun `abandon`(`at`: kotlin.Long) {
        callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountpairing_abandon(
                        it, FfiConverterLong.lower(`at`), _status)
                }
            }
    }

    /**
     * The factories do not use callWithHandle because there is no handle yet; lifting the native
     * result wraps the new handle in an AccountPairing that owns it.
     */
    companion object {
        @Throws(AccountException::class)
        fun `join`(`account`: kotlin.String, `signing`: kotlin.ByteArray, `nonce`: kotlin.ByteArray): AccountPairing {
            return FfiConverterTypeAccountPairing.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                UniffiLib.uniffi_colophon_ffi_fn_constructor_accountpairing_join(
                    FfiConverterString.lower(`account`), FfiConverterByteArray.lower(`signing`), FfiConverterByteArray.lower(`nonce`), _status)
            })
        }

        /**
         * The time parameter here is named nowMs, while the instance methods take it as at; both
         * are passed as a plain Long.
         */
        @Throws(AccountException::class)
        fun `existingReceiveCommitment`(`account`: kotlin.String, `commitment`: kotlin.ByteArray, `limiter`: PairingFailureLimiter, `nowMs`: kotlin.Long): AccountPairing {
            return FfiConverterTypeAccountPairing.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                UniffiLib.uniffi_colophon_ffi_fn_constructor_accountpairing_existing_receive_commitment(
                    FfiConverterString.lower(`account`), FfiConverterByteArray.lower(`commitment`), FfiConverterTypePairingFailureLimiter.lower(`limiter`), FfiConverterLong.lower(`nowMs`), _status)
            })
        }

        /**
         * Like existingReceiveCommitment, but takes request bytes in place of a commitment and
         * lowers them the same way.
         */
        @Throws(AccountException::class)
        fun `scanRequest`(`account`: kotlin.String, `request`: kotlin.ByteArray, `limiter`: PairingFailureLimiter, `nowMs`: kotlin.Long): AccountPairing {
            return FfiConverterTypeAccountPairing.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                UniffiLib.uniffi_colophon_ffi_fn_constructor_accountpairing_scan_request(
                    FfiConverterString.lower(`account`), FfiConverterByteArray.lower(`request`), FfiConverterTypePairingFailureLimiter.lower(`limiter`), FfiConverterLong.lower(`nowMs`), _status)
            })
        }
    }
}

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypeAccountPairing : FfiConverter<AccountPairing, Long> {
    /**
     * Each lowering clones the handle, so the caller's AccountPairing stays usable afterwards.
     */
    override fun lower(value: AccountPairing): Long = value.uniffiCloneHandle()

    /**
     * The lifted wrapper owns the handle and registers its own clean action.
     */
    override fun lift(value: Long): AccountPairing = AccountPairing(UniffiWithHandle, value)

    /**
     * In a buffer, a pairing is an 8-byte handle read with getLong and then lifted.
     */
    override fun read(buf: ByteBuffer): AccountPairing = lift(buf.getLong())

    override fun allocationSize(value: AccountPairing) = 8UL

    override fun write(value: AccountPairing, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
