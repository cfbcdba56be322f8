package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native handle whose release is guarded by callCounter: one reference for the object
 * itself plus one per call in flight. The handle is released only when the count reaches 0,
 * whichever of destroy() or a finishing call gets it there.
 */
open class AccountEngine : Disposable, AutoCloseable, AccountEngineInterface
{

    private val handle: Long
    // Makes destroy() idempotent, so the object's own reference is given up at most once however
    // often destroy() or close() run.
    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the reference held by this object; destroy() releases it.
    private val callCounter = AtomicLong(1)
    // Nullable, so every release goes through ?.clean() and is skipped when there is no
    // registration.
    private val cleanable: UniffiCleaner.Cleanable?

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithoutHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle value, so it can run when this object is
        // unreachable, as well as explicitly through clean().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // The zero handle is set before registration, so the clean action below receives 0.
        this.handle = 0
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    fun uniffiCloneHandle(): Long {
        // Calls still pass the counter check between destroy() and the last in-flight call
        // finishing, because the count is not yet 0; this check rejects them. Example: one call in
        // flight gives 2, destroy() makes it 1, a new call raises it to 2 and throws here, and its
        // finally brings it back to 1.
        if (wasDestroyed.get()) {
            throw IllegalStateException("${this::class.simpleName}(${handle}) was destroyed")
        }
        return handle
    }

    override fun destroy() {
        // Only the first destroy() passes the compareAndSet, so repeated calls never decrement
        // twice and never push the counter below 0.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // A non-zero result means calls are still running; the last one to finish runs the
            // cleaner in its finally block.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Lets Kotlin's use {} and try-with-resources release the handle; it behaves the same as
    // destroy().
    override fun close() {
        this.destroy()
    }

    // Every method below holds a call reference on the counter for the length of the
    // native call, and runs the cleaner if the object was destroyed meanwhile.

    open override fun `controllers`(): List<Controller> {
        val converter = FfiConverterSequenceTypeController
        // Retries when another thread changes the counter between get() and compareAndSet(), so
        // the increment is never lost.
        while (true) {
            val count = callCounter.get()
            // A count of 0 means destroy() ran and every call has finished, so the handle may
            // already be released. The counter is never raised again from 0.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Adding 1 here would wrap to Long.MIN_VALUE, so the loop stops and the overflow
            // exception below is thrown instead.
            if (count == Long.MAX_VALUE) {
                break
            }
            // The increment happens before the handle is read, so a concurrent destroy() cannot
            // drop the count to 0 during the native call.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    // Throws if destroy() already ran, even though this call holds a reference;
                    // the finally block still gives that reference back.
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_controllers(
                        uniffiHandle,uniffiRustCallStatus,
                    )
                    // The status is checked inside the try block, so the reference is returned
                    // even when this check throws.
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    // Runs on success and on exception alike. Example: a fresh object is at 1 and
                    // a call raises it to 2; if destroy() runs meanwhile it drops to 1, and this
                    // decrement reaches 0 and cleans.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Lifting happens after the reference is returned; it works only on the value
                // already returned and does not use the handle.
                return converter.lift(value)
            }
        }
        // Reached only through the break when the counter sits at Long.MAX_VALUE.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Follows the same reference protocol as controllers(); `home` is converted before the native
    // call.
    override fun `exchangeAbort`(`home`: kotlin.String): Report {
        val converter = FfiConverterTypeReport
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_abort(
                        uniffiHandle,FfiConverterString.lower(`home`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // `serverHash` and `answer` are converted inside the reference window, together with `home`.
    override fun `exchangeAnswer`(`home`: kotlin.String, `serverHash`: kotlin.ULong, `answer`: HttpAnswer): Report {
        val converter = FfiConverterTypeReport
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_answer(
                        uniffiHandle,FfiConverterString.lower(`home`),FfiConverterULong.lower(`serverHash`),FfiConverterTypeHttpAnswer.lower(`answer`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Both byte arrays are converted and passed together with the handle; a failure while
    // converting them still releases the reference through finally.
    override fun `exchangeBeginCall`(`home`: kotlin.String, `serverHash`: kotlin.ULong, `key`: kotlin.ByteArray, `entropy`: kotlin.ByteArray): AccountAction {
        val converter = FfiConverterTypeAccountAction
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_begin_call(
                        uniffiHandle,FfiConverterString.lower(`home`),FfiConverterULong.lower(`serverHash`),FfiConverterByteArray.lower(`key`),FfiConverterByteArray.lower(`entropy`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Takes no arguments besides the handle; it lifts a list of Home values after the reference is
    // returned.
    override fun `exchangeHomes`(): List<Home> {
        val converter = FfiConverterSequenceTypeHome
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_homes(
                        uniffiHandle,uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Same counter protocol; the ExchangeStep is lifted only after the count has dropped.
    override fun `exchangeNext`(`home`: kotlin.String): ExchangeStep {
        val converter = FfiConverterTypeExchangeStep
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_next(
                        uniffiHandle,FfiConverterString.lower(`home`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Has no result to lift, so it returns straight after the finally block; a failed status check
    // propagates as an exception instead.
    override fun `exchangeProvideCall`(`home`: kotlin.String, `exchangeHash`: kotlin.ULong, `call`: kotlin.ByteArray) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_provide_call(
                        uniffiHandle,FfiConverterString.lower(`home`),FfiConverterULong.lower(`exchangeHash`),FfiConverterByteArray.lower(`call`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Returns from inside the loop, so the overflow exception after it is thrown only
                // on the Long.MAX_VALUE break.
                return
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Both strings are converted while the call reference is held; the method returns nothing on
    // success.
    override fun `exchangeSetBearer`(`home`: kotlin.String, `token`: kotlin.String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_set_bearer(
                        uniffiHandle,FfiConverterString.lower(`home`),FfiConverterString.lower(`token`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // The native result comes back as a raw value and is turned into a ULong by FfiConverterULong
    // after the reference is released.
    override fun `exchangeWantBlob`(`home`: kotlin.String, `namespace`: kotlin.String, `digest`: kotlin.String): kotlin.ULong {
        val converter = FfiConverterULong
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_exchange_want_blob(
                        uniffiHandle,FfiConverterString.lower(`home`),FfiConverterString.lower(`namespace`),FfiConverterString.lower(`digest`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // The action and the full signature list are converted before the native call, inside the
    // reference window.
    override fun `finish`(`action`: AccountAction, `signatures`: List<Signature>): Written {
        val converter = FfiConverterTypeWritten
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish(
                        uniffiHandle,FfiConverterTypeAccountAction.lower(`action`),FfiConverterSequenceTypeSignature.lower(`signatures`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // Takes one signature rather than a list; otherwise it uses the same protocol as finish().
    override fun `finishLiveWrite`(`live`: AccountLiveWrite, `signature`: Signature): LiveWritten {
        val converter = FfiConverterTypeLiveWritten
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_live_write(
                        uniffiHandle,FfiConverterTypeAccountLiveWrite.lower(`live`),FfiConverterTypeSignature.lower(`signature`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // The move and its signatures are converted inside the reference window, like finish().
    override fun `finishMove`(`step`: AccountMove, `signatures`: List<Signature>): MoveResult {
        val converter = FfiConverterTypeMoveResult
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_move(
                        uniffiHandle,FfiConverterTypeAccountMove.lower(`step`),FfiConverterSequenceTypeSignature.lower(`signatures`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    // The plan is the only argument besides the handle; the result is lifted after the reference
    // is returned.
    override fun `finishSwiftCopy`(`plan`: SwiftCopyPlan): SwiftCopyResult {
        val converter = FfiConverterTypeSwiftCopyResult
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val uniffiHandle = uniffiCloneHandle()
                    val handler = AccountException.ErrorHandler
                    val uniffiRustCallStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy(
                        uniffiHandle,FfiConverterTypeSwiftCopyPlan.lower(`plan`),uniffiRustCallStatus,
                    )
                    uniffiCheckCallStatus(handler, uniffiRustCallStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return converter.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    

    
    /**
     * @suppress
     */
    companion object

}
