/*
 * Drives a native account-creation session. The companion's begin builds the native object from
 * params, identity, createdAt and salt, then wraps the returned handle. After that, prfRequests
 * and providePrf pass PRF data out and in, steps and provideSignatures do the same for signing
 * material, and takeResult returns a Created value. Each instance method enters native code
 * through callWithHandle, so the handle stays alive while a call runs. Native failures surface as
 * AccountException via its ErrorHandler.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A new account being created: answer its passkey requests, sign its steps until DONE, then take the result.
 *
 * Same lifetime rule as [NativeLibrary]: the native handle is freed once, by destroy() or by the
 * last call in flight after it.
 */
open class AccountCreation : Disposable, AutoCloseable {

    /**
     * Wraps a handle the native side produced, as begin does through
     * FfiConverterTypeAccountCreation.lift, and registers its cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }


    val handle: Long

    /**
     * Starts at 1 for the object itself; callWithHandle adds 1 per call in flight and destroy
     * removes the initial 1.
     */
    private val callCounter = AtomicLong(1L)

    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Frees right away only if no call is in flight; otherwise the last call to finish
            // frees the handle.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Synchronized on the instance, while destroy itself is guarded by its own compareAndSet.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses the call rather than let the increment wrap past Long.MAX_VALUE into a
            // negative count.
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
            // The decrement runs even when the native call throws, so a failing call still
            // releases its share.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_colophon_ffi_fn_free_accountcreation(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_colophon_ffi_fn_clone_accountcreation(handle, status)
        }
    }

    @Throws(AccountException::class)
    fun `prfRequests`(): List<PrfRequest> {
        return FfiConverterSequenceTypePrfRequest.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountcreation_prf_requests(
                        it, _status)
                }
            }
        )
    }

    @Throws(AccountException::class)
    fun `providePrf`(`answers`: List<PrfAnswer>) {
        callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountcreation_provide_prf(
                        it, FfiConverterSequenceTypePrfAnswer.lower(`answers`), _status)
                }
            }
    }

    @Throws(AccountException::class)
    fun `steps`(): List<AccountSigningStep> {
        return FfiConverterSequenceTypeAccountSigningStep.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountcreation_steps(
                        it, _status)
                }
            }
        )
    }

    /**
     * The returned CreateStage is what the caller checks to choose between another round of steps
     * and takeResult.
     */
    @Throws(AccountException::class)
    fun `provideSignatures`(`signatures`: List<Signature>): CreateStage {
        return FfiConverterTypeCreateStage.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountcreation_provide_signatures(
                        it, FfiConverterSequenceTypeSignature.lower(`signatures`), _status)
                }
            }
        )
    }

    @Throws(AccountException::class)
    fun `takeResult`(): Created {
        return FfiConverterTypeCreated.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountcreation_take_result(
                        it, _status)
                }
            }
        )
    }

    companion object {
        /**
         * Runs without callWithHandle because no instance exists yet. The handle it returns is
         * lifted into a new AccountCreation that registers its cleanup. createdAt crosses as a
         * Long, and salt as a byte array.
         */
        @Throws(AccountException::class)
        fun `begin`(`params`: CreateParams, `identity`: AccountIdentity, `createdAt`: kotlin.Long, `salt`: kotlin.ByteArray): AccountCreation {
            return FfiConverterTypeAccountCreation.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                UniffiLib.uniffi_colophon_ffi_fn_constructor_accountcreation_begin(
                    FfiConverterTypeCreateParams.lower(`params`), FfiConverterTypeAccountIdentity.lower(`identity`), FfiConverterLong.lower(`createdAt`), FfiConverterByteArray.lower(`salt`), _status)
            })
        }
    }
}

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypeAccountCreation : FfiConverter<AccountCreation, Long> {
    /**
     * Sends the value returned by the native clone call, never the stored handle, and leaves
     * callCounter untouched.
     */
    override fun lower(value: AccountCreation): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): AccountCreation = AccountCreation(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): AccountCreation = lift(buf.getLong())

    override fun allocationSize(value: AccountCreation) = 8UL

    override fun write(value: AccountCreation, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
