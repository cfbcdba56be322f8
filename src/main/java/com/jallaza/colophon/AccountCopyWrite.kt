/*
 * Holds a native copy-write handle and declares no native methods of its own. The only way its
 * handle reaches native code is by being lowered through FfiConverterTypeAccountCopyWrite. The
 * lifetime bookkeeping is the same as in the other wrappers. callCounter starts at 1, destroy
 * removes that 1 a single time, and callWithHandle adds 1 around any call. The decrement that
 * reaches 0 runs the cleanable, and that frees the handle on the native side.
 */
package com.jallaza.colophon

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A copy write begun on an engine.
 *
 * Same lifetime rule as [NativeLibrary]: the native handle is freed once, by destroy() or by the
 * last call in flight after it.
 */
open class AccountCopyWrite : Disposable, AutoCloseable {

    /**
     * Takes a handle from the native side and registers its free with UniffiLib.CLEANER.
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
     * Counts the object's own reference plus calls in flight; at 0 the handle has been freed and
     * callWithHandle throws.
     */
    private val callCounter = AtomicLong(1L)

    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // The compareAndSet above keeps repeated destroy or close calls from decrementing more
            // than once.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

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
            // At Long.MAX_VALUE one more increment would wrap to a negative count, so the call is
            // refused instead.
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
            // Runs even when the block throws, so a failed call still gives back its count.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has nothing to free on the native side.
            if (handle == 0.toLong()) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_colophon_ffi_fn_free_accountcopywrite(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_colophon_ffi_fn_clone_accountcopywrite(handle, status)
        }
    }


    companion object
}

/** An object crosses the boundary as a clone of its handle. */
object FfiConverterTypeAccountCopyWrite : FfiConverter<AccountCopyWrite, Long> {
    /**
     * Calls uniffiCloneHandle directly, so lowering a NoHandle instance throws InternalException.
     */
    override fun lower(value: AccountCopyWrite): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): AccountCopyWrite = AccountCopyWrite(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): AccountCopyWrite = lift(buf.getLong())

    override fun allocationSize(value: AccountCopyWrite) = 8UL

    override fun write(value: AccountCopyWrite, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
