/*
 * Wraps a native limiter behind a handle and counts calls in flight, so the handle is freed once.
 * callCounter starts at 1 for the object's own reference. Each callWithHandle raises it, runs on a
 * cloned handle and lowers it again. destroy drops that base count, and whichever decrement
 * reaches zero runs the cleaner.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Counts failed pairing attempts of an account, so codes cannot be guessed; its state lives in the ledger.
 *
 * Same lifetime rule as [NativeLibrary]: the native handle is freed once, by destroy() or by the
 * last call in flight after it.
 */
open class PairingFailureLimiter : Disposable, AutoCloseable {

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Holds handle 0 and no cleaner; uniffiCloneHandle throws on it and the clean action skips it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Errors from the native constructor surface as AccountException.
     */
    constructor(`state`: kotlin.ByteArray) :
        this(UniffiWithHandle, uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
            UniffiLib.uniffi_colophon_ffi_fn_constructor_pairingfailurelimiter_new(
                FfiConverterByteArray.lower(`state`), _status)
        })

    val handle: Long

    private val callCounter = AtomicLong(1L)

    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        // The compareAndSet makes a repeated destroy or close a no-op, so the base count is
        // dropped only once.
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
     * Loops until it raises the count by compare-and-set. A count of 0 means destroyed and
     * drained, and Long.MAX_VALUE would overflow. Example: destroy during a call takes 2 to 1, and
     * the call's finally takes 1 to 0 and frees.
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
            // The block receives a fresh clone, not this.handle.
            return block(this.uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Keeps only the handle, not the wrapper, since a cleaning action that held the wrapper would
     * keep it reachable.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_colophon_ffi_fn_free_pairingfailurelimiter(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_colophon_ffi_fn_clone_pairingfailurelimiter(handle, status)
        }
    }

    @Throws(AccountException::class)
    fun `state`(): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithHandle {
                uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_colophon_ffi_fn_method_pairingfailurelimiter_state(
                        it, _status)
                }
            }
        )
    }

    companion object
}

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypePairingFailureLimiter : FfiConverter<PairingFailureLimiter, Long> {
    /**
     * lower hands out a new clone while the object keeps its own; read and write move that handle
     * as an 8-byte long.
     */
    override fun lower(value: PairingFailureLimiter): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): PairingFailureLimiter = PairingFailureLimiter(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): PairingFailureLimiter = lift(buf.getLong())

    override fun allocationSize(value: PairingFailureLimiter) = 8UL

    override fun write(value: PairingFailureLimiter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
