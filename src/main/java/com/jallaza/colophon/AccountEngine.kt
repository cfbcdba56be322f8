/*
 * Wraps a native account engine that lives behind a Long handle and exposes each of its operations
 * as a Kotlin method. Every method follows the same path: it lowers its arguments through
 * FfiConverter objects, calls the matching UniffiLib function on a cloned handle, checks the
 * returned call status and lifts the raw result into a Kotlin type. Lifetime rests on two shared
 * fields. callCounter starts at 1 for the object itself, gains one for every call in flight, and
 * loses one when each call exits and once on the first destroy() or close(). wasDestroyed stops
 * new calls from cloning the handle after destroy(). The decrement that reaches zero runs the
 * cleanable, whose UniffiCleanAction frees the native object.
 */
package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Open class, so a subclass inherits every wrapper unchanged, and the destroyed and overflow
 * messages, built from this::class.simpleName, javaClass.simpleName or StateMessages, then carry
 * the subclass's name. Disposable.destroy() and AutoCloseable.close() both end in the same single
 * release of the object's own counter slot.
 */
open class AccountEngine: Disposable, AutoCloseable, AccountEngineInterface {

    /**
     * Takes ownership of a handle the native side has already produced. withHandle only selects
     * this overload and is never read, which is what the suppression covers. From here on the
     * engine's cleaner action frees this handle, so the caller must not free it or hand it to a
     * second engine.
     */
    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // Kept unchanged for the object's whole life. Methods never pass it to native operations
        // directly; each call clones it through uniffiCloneHandle first.
        this.handle = handle
        // The cleaner runs UniffiCleanAction once this engine becomes unreachable, so the native
        // object is freed even without an explicit close.
        // The clean action captures only the handle value, so it can run when this object is
        // unreachable, as well as explicitly through clean().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks an object with no native engine behind it. uniffiCloneHandle throws
        // InternalException for it, so every wrapper on such an object fails after taking its
        // counter slot and giving it back.
        this.handle = 0
        // Nothing is registered with the cleaner. When destroy() drops the counter from 1 to 0,
        // the cleanable?.clean() calls therefore do nothing.
        this.cleanable = null
    }

    // Frees the native object behind the handle once it is no longer reachable.
    // A nested class holding only the handle, so the cleaner's action does not keep
    // the engine itself reachable.
    internal class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has no native object to free. NoHandle engines never register an
            // action at all, so this test matters only for an action built directly with 0.
            if (handle == 0.toLong()) {
                return
            }
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            // Frees the stored handle itself, not a clone. This runs only through the cleanable.
            // The explicit path reaches it only when the counter hits zero, and from then on every
            // method throws before it can clone the handle again.
            UniffiLib.uniffi_colophon_ffi_fn_free_accountengine(handle, status)
            // The free's status is checked with UniffiNullRustCallStatusErrorHandler, not with the
            // AccountException.ErrorHandler that the engine's operations use.
            uniffiCheckCallStatus(handler, status)
        }
    }

    /**
     * The native handle, or 0 for NoHandle objects. Only UniffiCleanAction and uniffiCloneHandle
     * read it; every operation works on a fresh clone.
     */
    internal val handle: Long
    /**
     * Null only for NoHandle objects. Whichever decrement of callCounter reaches exactly 0 calls
     * clean() on it, whether that decrement comes from a method's finally block or from destroy().
     */
    internal val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Worked example: an idle engine holds 1. Two concurrent calls raise it to 3. destroy() while
     * both still run lowers it to 2. The first call to finish leaves 1, and the second brings it
     * to 0 and triggers clean(). A call attempted once the count is 0 throws before touching the
     * handle.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Sends the entry bytes and a Long position to the native engine and lifts the reply as
     * Changes. This method shows the common call pattern in full: the loop takes a slot, try makes
     * the native call, finally gives the slot back, and the lift runs only after that release, so
     * converting the result never holds the engine alive.
     */
    @Throws(AccountException::class) override fun `acceptPredecessorEntry`(`entry`: kotlin.ByteArray, `position`: kotlin.Long): `Changes` {
        // Increment the call counter to keep the object alive during the call.
        do {
            // Reads a snapshot that may be stale by the time of compareAndSet; if so the swap
            // fails and the loop rereads. Example: two threads both read 3. One swaps 3 to 4, the
            // other's compareAndSet(3, 4) fails, and it retries from 4 to 5.
            val c = this.callCounter.get()
            // Zero means destroy() has run and every call has exited, so the native object is
            // freed or being freed. This check comes before any increment, so the counter never
            // climbs back up from 0.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops at Long.MAX_VALUE, because c + 1 would wrap to Long.MIN_VALUE and the count
            // would no longer track the calls in flight. No increment happens in that case.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // The try covers the clone, the lowering of every argument and the native call. If any of
        // them throws, control still reaches the finally that releases the slot.
        val value = try {
            // Cloning also checks wasDestroyed. A call can win a slot after destroy() while other
            // calls keep the count above 0; such a call fails here with IllegalStateException
            // instead of reaching the native function.
            val clonedHandle = this.uniffiCloneHandle()
            val handler = AccountException.ErrorHandler
            val uniffiRustCallStatus = UniffiRustCallStatus()
            // Arguments are lowered in the order the native function declares its parameters,
            // followed by the status object that uniffiCheckCallStatus reads next. Reordering
            // converters here would hand values to the wrong native parameters.
            val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_accept_predecessor_entry(clonedHandle,
                FfiConverterByteArray.lower(`entry`),FfiConverterLong.lower(`position`),
                uniffiRustCallStatus)
            // The status is checked inside try, so a failing call throws through
            // AccountException.ErrorHandler while the slot is still held, and result is never
            // produced.
            uniffiCheckCallStatus(handler, uniffiRustCallStatus)
            result
        } finally {
            // decrementAndGet returns the new count. Only the thread that brings it to exactly 0
            // calls clean(), so after destroy() the last of the in-flight calls frees the engine,
            // and earlier ones merely give their slot back.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
        // Runs after finally has released the slot, turning the raw native value into Changes
        // without holding the engine.
        return FfiConverterTypeChanges.lift(value)
    }
    
    /**
     * Lowers a PairingTransferKey, an AccountPairing and a SealedSeed, each through its own
     * FfiConverterType, and lifts the native reply as Changes. transferSeed, further down, is the
     * method that produces a SealedSeed from an AccountPairing and entropy.
     */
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
            // Lowers the namespace string and lifts through FfiConverterOptionalTypeAccountDenial.
            // A null return is therefore an ordinary answer rather than an error, while failures
            // still arrive through the status check.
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
        return FfiConverterOptionalTypeAccountDenial.lift(value)
    }
    
    /**
     * Passes steps as a signed Long with no range check on this side. Zero or negative values
     * reach the native engine exactly as given, and the reply is lifted as Changes.
     */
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
    
    /**
     * Lowers the Store list with FfiConverterSequenceTypeStore. An empty list is still sent as an
     * empty sequence; the call is not skipped. The reply is lifted as Changes.
     */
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
    
    /**
     * Same shape as applyLive but over ListedPath values, lowered with
     * FfiConverterSequenceTypeListedPath. refresh() lowers the same type for its listing argument,
     * and both return Changes.
     */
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
            // Five inputs cross in this order: the ControllerSpec, the AddMode, the signer names,
            // the RuleKind and the entropy bytes. The result is an AccountAction, the type that
            // finish() and providePrf() take back later.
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
    
    /**
     * Single-signer form. It takes one signer string, a SlotPlan and entropy, and lifts an
     * AccountAction. beginAddSlotWithSigners takes a signer list and two optional byte arrays
     * instead.
     */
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
            // extraOne and extraTwo go through FfiConverterOptionalByteArray. Either may be null,
            // and the null is carried into the native call rather than being replaced with an
            // empty array.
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
    
    /**
     * Sends the request bytes, termsJson, the signer names, an AccountPairing and entropy.
     * termsJson is passed as an ordinary string; this side neither parses nor validates it, so
     * only the native call can reject malformed JSON.
     */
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
            // Lowers namespace, mediaType and entropy. Unlike most begin methods, the reply is
            // lifted as an AccountBlobWriter rather than an AccountAction.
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
        return FfiConverterTypeAccountBlobWriter.lift(value)
    }
    

    



/**
 * Every method below follows the same steps: take a slot in callCounter, lower the arguments and
 * call the native function, check the status, release the slot, then lift the result. A change to
 * one method's steps should be made in all of them.
 */
    // Each method takes a slot in this counter for the length of its native call;
    // whichever call releases the last slot cleans up the native object.


    /**
     * Begins a call to `target`.
     */
    override fun `beginCall`(`key`: ByteArray, `links`: List<ByteString>, `audience`: String, `purpose`: String, `argsJson`: String, `target`: CallTarget, `entropy`: ByteArray): AccountAction {
        // Uses a while(true) form of the same guard. A successful compareAndSet runs the call and
        // returns from inside the loop, and a failed one loops to reread. Zero still throws at
        // once, and Long.MAX_VALUE leaves through the break to the throw after the loop.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                // Breaks instead of throwing here. This break is the only way out of the loop
                // without a return or a throw, so the statement after the loop runs only on
                // overflow.
                break
            }
            // Only a successful swap enters the call. On failure nothing has changed, and the loop
            // rereads the count.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    // Lowers key and entropy as byte arrays, links as a list of ByteString, then
                    // audience, purpose, argsJson and the CallTarget. argsJson crosses as an
                    // opaque string; nothing here parses it.
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_call(
            handle,
            FfiConverterByteArray.lower(`key`),FfiConverterSequenceTypeByteString.lower(`links`),FfiConverterString.lower(`audience`),FfiConverterString.lower(`purpose`),FfiConverterString.lower(`argsJson`),FfiConverterTypeCallTarget.lower(`target`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Returns from inside the loop after the finally has run, so the AccountAction is
                // lifted with the slot already released.
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        // Reached only through the break at Long.MAX_VALUE. This message embeds the object's
        // toString() rather than its class name.
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins ending all of my own sessions.
     */
    override fun `beginEndMySessions`(`entropy`: ByteArray): AccountAction {
        // Takes entropy only. No member or signer list is lowered, in contrast to
        // beginEndSessions. The reply is an AccountAction.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_end_my_sessions(
            handle,
            FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins ending every session of `member`.
     */
    override fun `beginEndSessions`(`member`: String, `signers`: List<String>, `entropy`: ByteArray): AccountAction {
        // Lowers the member string, the signer names and entropy, and lifts an AccountAction. An
        // empty signers list is sent as is, with no check on this side.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_end_sessions(
            handle,
            FfiConverterString.lower(`member`),FfiConverterSequenceString.lower(`signers`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins one keyring transition described by `changeJson`.
     */
    override fun `beginGrantTransition`(`changeJson`: String, `signers`: List<String>, `rule`: RuleKind, `pairing`: AccountPairing, `entropy`: ByteArray): AccountAction {
        // Passes changeJson unparsed, together with signers, a RuleKind, an AccountPairing and
        // entropy. beginTransition, further down, takes the same inputs without the pairing and
        // goes through callWithHandle instead of this open-coded loop.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_grant_transition(
            handle,
            FfiConverterString.lower(`changeJson`),FfiConverterSequenceString.lower(`signers`),FfiConverterTypeRuleKind.lower(`rule`),FfiConverterTypeAccountPairing.lower(`pairing`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins an import of `batchJson` into `namespace`.
     */
    override fun `beginImport`(`namespace`: String, `batchJson`: String, `entropy`: ByteArray): AccountAction {
        // Lowers namespace, batchJson and entropy. batchJson crosses as one string however many
        // items it holds, and this side does not parse it.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_import(
            handle,
            FfiConverterString.lower(`namespace`),FfiConverterString.lower(`batchJson`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins keyring growth: adds controllers and their slots.
     */
    override fun `beginKeyring`(`addControllers`: List<ControllerSpec>, `addSlotsJson`: List<String>, `policyJson`: String, `signers`: List<String>, `entropy`: ByteArray): AccountAction {
        // Lowers a list of ControllerSpec, a list of slot JSON strings, policyJson, signers and
        // entropy. Each JSON value goes through FfiConverterSequenceString or FfiConverterString
        // unchanged.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_keyring(
            handle,
            FfiConverterSequenceTypeControllerSpec.lower(`addControllers`),FfiConverterSequenceString.lower(`addSlotsJson`),FfiConverterString.lower(`policyJson`),FfiConverterSequenceString.lower(`signers`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins a link to `toSigning`, following the links in `prior`.
     */
    override fun `beginLink`(`prior`: List<ByteString>, `toSigning`: ByteArray, `termsJson`: String, `validFrom`: Long, `validUntil`: Long): AccountAction {
        // Unlike most begin methods, this one takes no entropy. validFrom and validUntil are plain
        // Longs with no ordering check here, so a window whose end precedes its start is passed
        // through unchanged.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_link(
            handle,
            FfiConverterSequenceTypeByteString.lower(`prior`),FfiConverterByteArray.lower(`toSigning`),FfiConverterString.lower(`termsJson`),FfiConverterLong.lower(`validFrom`),FfiConverterLong.lower(`validUntil`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins a write to a live namespace.
     */
    override fun `beginLiveWrite`(`namespace`: String, `kind`: String, `payloadJson`: String, `entropy`: ByteArray): AccountLiveWrite {
        // The reply is an AccountLiveWrite, the type that finishLiveWrite takes back together with
        // a single Signature.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_live_write(
            handle,
            FfiConverterString.lower(`namespace`),FfiConverterString.lower(`kind`),FfiConverterString.lower(`payloadJson`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountLiveWrite.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins a proposal in a live namespace.
     */
    override fun `beginPropose`(`namespace`: String, `kind`: String, `payloadJson`: String, `entropy`: ByteArray): AccountAction {
        // Takes the same four inputs as beginLiveWrite (namespace, kind, payloadJson, entropy),
        // but the reply is lifted as an AccountAction, the type finish() accepts.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_propose(
            handle,
            FfiConverterString.lower(`namespace`),FfiConverterString.lower(`kind`),FfiConverterString.lower(`payloadJson`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins re-encrypting `namespaces`.
     */
    override fun `beginRekey`(`namespaces`: List<String>, `signers`: List<String>, `entropy`: ByteArray): AccountAction {
        // Both namespaces and signers are string lists lowered through FfiConverterSequenceString.
        // An empty namespaces list still reaches the native call.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_rekey(
            handle,
            FfiConverterSequenceString.lower(`namespaces`),FfiConverterSequenceString.lower(`signers`),FfiConverterByteArray.lower(`entropy`),_status)
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }







    // Reaching zero means the object has been destroyed.


    override fun beginRemoveController(`remove`: List<String>, `keep`: List<String>, `signers`: List<String>, `rule`: RuleKind, `recoverySwap`: Boolean, `entropy`: ByteArray) : AccountAction {
        // Lowers remove, keep and signers as string lists, the RuleKind, the recoverySwap flag
        // through FfiConverterBoolean, and entropy. The methods from here on name the status
        // `status` and build their messages from javaClass.simpleName; apart from that, the guard
        // works as in beginCall.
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
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(
                        handle,
                        FfiConverterSequenceString.lower(`remove`),
                        FfiConverterSequenceString.lower(`keep`),
                        FfiConverterSequenceString.lower(`signers`),
                        FfiConverterTypeRuleKind.lower(`rule`),
                        FfiConverterBoolean.lower(`recoverySwap`),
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
    
    /**
     * member and signers cross as strings, epoch as a Long and entropy as bytes, and the reply is
     * lifted to an AccountAction. epoch gets no range check here.
     */
    override fun beginRenew(`member`: String, `epoch`: Long, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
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
                    val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_renew(
                        handle,
                        FfiConverterString.lower(`member`),
                        FfiConverterLong.lower(`epoch`),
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
    
    /**
     * The same as beginRenew without the epoch argument: member, signers and entropy, lifted to an
     * AccountAction.
     */
    override fun beginRenewShares(`member`: String, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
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
    
    /**
     * approved goes through FfiConverterBoolean and proposals through FfiConverterSequenceString,
     * so the whole list travels in one native call rather than one call per proposal.
     */
    override fun beginResolution(`namespace`: String, `approved`: Boolean, `proposals`: List<String>, `entropy`: ByteArray) : AccountAction {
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
    
    /**
     * amount and toStart are ULong values lowered with FfiConverterULong, so values above
     * Long.MAX_VALUE are representable. anchorDigest and keptDigest cross as strings, and rule as
     * a RuleKind.
     */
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
    
    /**
     * keep is a RevokeKeep lowered with FfiConverterTypeRevokeKeep. member, signers and entropy
     * cross as they do in beginRenew.
     */
    override fun beginRevoke(`member`: String, `keep`: RevokeKeep, `signers`: List<String>, `entropy`: ByteArray) : AccountAction {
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
    
    /**
     * Lowers a single signer string, the includeInheritance flag, a list of SlotPlan through
     * FfiConverterSequenceTypeSlotPlan, and entropy. beginAddSlot and beginAddSlotWithSigners take
     * a single SlotPlan instead of a list.
     */
    override fun beginRotateVault(`signer`: String, `includeInheritance`: Boolean, `plans`: List<SlotPlan>, `entropy`: ByteArray) : AccountAction {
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
    
    /**
     * key, transition and signer are all plain strings here, unlike beginCall, where key is a byte
     * array.
     */
    override fun beginSuspend(`key`: String, `transition`: String, `signer`: String, `entropy`: ByteArray) : AccountAction {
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
    
    /**
     * Lifts an AccountMove rather than an AccountAction. finishMove() accepts that type together
     * with a list of Signature.
     */
    override fun beginSwiftCopierShares(`member`: String, `signers`: List<String>, `entropy`: ByteArray) : AccountMove {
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
    
    /**
     * Returns an AccountCopyWrite. finishSwiftCopyWrite later takes the same SwiftCopyPlan, this
     * write and the signatures.
     */
    override fun beginSwiftCopyWrite(`plan`: SwiftCopyPlan, `item`: CopyItem, `entropy`: ByteArray) : AccountCopyWrite {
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
    
    /**
     * Takes no entropy. earlierAttempts is a list of AuthorityObjects lowered with
     * FfiConverterSequenceTypeAuthorityObjects, freezeEpoch is a Long, and the reply is an
     * AccountMove.
     */
    override fun beginSwiftFreeze(`signers`: List<String>, `freezeEpoch`: Long, `earlierAttempts`: List<AuthorityObjects>) : AccountMove {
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







    // Lets Kotlin's use {} and try-with-resources release the handle; it behaves the same as
    // destroy().
    // Serialises concurrent close calls on the same instance.
    @Synchronized
    override fun close() {
        // Delegates to destroy(). A close() followed by destroy(), or a use {} block on an already
        // destroyed engine, therefore gives back the object's own slot only once.
        this.destroy()
    }

    /**
     * Inline form of the guard, used by the methods that follow. block receives a cloned handle,
     * and its result is returned straight through after the finally has released the slot. Because
     * the function is inline, block's body is copied into each caller and no lambda object is
     * created.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The clone is made inside try, so a destroyed engine or a NoHandle object throws from
            // uniffiCloneHandle and the finally still releases the slot.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }


/**
 * Lowers a SwiftCopyResult, a list of MigratedMemberInput, three Longs and the signer names inside
 * callWithHandle, where `it` is the cloned handle. The AccountMove is lifted outside
 * callWithHandle, so the lift happens after the slot is released. finishSwiftCopy is the method
 * that produces a SwiftCopyResult.
 */
@Throws(AccountException::class) override fun beginSwiftMigration(
        copy: SwiftCopyResult, members: List<MigratedMemberInput>, self_epoch: kotlin.Long, migrated_at: kotlin.Long, seed_descriptor: kotlin.Long, signers: List<String>): AccountMove {
            return FfiConverterTypeAccountMove.lift(
        callWithHandle {
    // uniffiRustCallWithError is given AccountException.ErrorHandler and hands the lambda its
    // _status, which is passed last to the native function.
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_migration(
        it,
        FfiConverterTypeSwiftCopyResult.lower(copy),
        FfiConverterSequenceTypeMigratedMemberInput.lower(members),
        FfiConverterLong.lower(self_epoch),
        FfiConverterLong.lower(migrated_at),
        FfiConverterLong.lower(seed_descriptor),
        FfiConverterSequenceString.lower(signers),
         _status)
}
        }
        )
}


/**
 * proposal_record is a Long passed as is. The reply is an AccountMove, unlike beginVeto, which
 * takes a transition string and returns an AccountAction.
 */
@Throws(AccountException::class) override fun beginSwiftVeto(
        proposal_record: kotlin.Long, signers: List<String>): AccountMove {
            return FfiConverterTypeAccountMove.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_veto(
        it,
        FfiConverterLong.lower(proposal_record),
        FfiConverterSequenceString.lower(signers),
         _status)
}
        }
        )
}


/**
 * Takes changeJson, signers, a RuleKind and entropy. beginGrantTransition takes the same inputs
 * plus an AccountPairing. The reply is an AccountAction.
 */
@Throws(AccountException::class) override fun beginTransition(
        changeJson: kotlin.String, signers: List<String>, rule: RuleKind, entropy: kotlin.ByteArray): AccountAction {
            return FfiConverterTypeAccountAction.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_transition(
        it,
        FfiConverterString.lower(changeJson),
        FfiConverterSequenceString.lower(signers),
        FfiConverterTypeRuleKind.lower(rule),
        FfiConverterByteArray.lower(entropy),
         _status)
}
        }
        )
}


/**
 * No arguments besides the cloned handle. The reply is a list of EpochAgreement;
 * finishUnlockEpochs later takes a list of EpochAnswer.
 */
@Throws(AccountException::class) override fun beginUnlockEpochs(): List<EpochAgreement> {
            return FfiConverterSequenceTypeEpochAgreement.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_epochs(
        it,
         _status)
}
        }
        )
}


/**
 * slot is a ULong, and the reply is a list of UnlockInput. finishUnlockSlot takes a slot number of
 * the same type together with a list of UnlockSecret.
 */
@Throws(AccountException::class) override fun beginUnlockSlot(
        slot: kotlin.ULong): List<UnlockInput> {
            return FfiConverterSequenceTypeUnlockInput.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_slot(
        it,
        FfiConverterULong.lower(slot),
         _status)
}
        }
        )
}


/**
 * Lowers the transition string, the signer names and entropy, and lifts an AccountAction once
 * callWithHandle has released its slot.
 */
@Throws(AccountException::class) override fun beginVeto(
        transition: kotlin.String, signers: List<String>, entropy: kotlin.ByteArray): AccountAction {
            return FfiConverterTypeAccountAction.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_veto(
        it,
        FfiConverterString.lower(transition),
        FfiConverterSequenceString.lower(signers),
        FfiConverterByteArray.lower(entropy),
         _status)
}
        }
        )
}


/**
 * Takes the same four inputs as beginPropose and lifts an AccountAction. beginWriteClaimed adds a
 * claimMemberId.
 */
@Throws(AccountException::class) override fun beginWrite(
        namespace: kotlin.String, kind: kotlin.String, payloadJson: kotlin.String, entropy: kotlin.ByteArray): AccountAction {
            return FfiConverterTypeAccountAction.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_write(
        it,
        FfiConverterString.lower(namespace),
        FfiConverterString.lower(kind),
        FfiConverterString.lower(payloadJson),
        FfiConverterByteArray.lower(entropy),
         _status)
}
        }
        )
}


/**
 * claimMemberId is a Long lowered between payloadJson and entropy. The order of the converters
 * here has to match the native function's parameter order.
 */
@Throws(AccountException::class) override fun beginWriteClaimed(
        namespace: kotlin.String, kind: kotlin.String, payloadJson: kotlin.String, claimMemberId: kotlin.Long, entropy: kotlin.ByteArray): AccountAction {
            return FfiConverterTypeAccountAction.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_write_claimed(
        it,
        FfiConverterString.lower(namespace),
        FfiConverterString.lower(kind),
        FfiConverterString.lower(payloadJson),
        FfiConverterLong.lower(claimMemberId),
        FfiConverterByteArray.lower(entropy),
         _status)
}
        }
        )
}


/**
 * Queries by namespace and digest string and lifts a BlobAvailability. The query result is
 * converted only after the counter slot is given back.
 */
@Throws(AccountException::class) override fun blobAvailability(
        namespace: kotlin.String, digest: kotlin.String): BlobAvailability {
            return FfiConverterTypeBlobAvailability.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_blob_availability(
        it,
        FfiConverterString.lower(namespace),
        FfiConverterString.lower(digest),
         _status)
}
        }
        )
}


/**
 * index is a ULong chunk number, and the bytes come back through FfiConverterByteArray.
 * openBlobChunk takes the same namespace, digest and index, plus the ciphertext.
 */
@Throws(AccountException::class) override fun blobChunk(
        namespace: kotlin.String, digest: kotlin.String, index: kotlin.ULong): kotlin.ByteArray {
            return FfiConverterByteArray.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_blob_chunk(
        it,
        FfiConverterString.lower(namespace),
        FfiConverterString.lower(digest),
        FfiConverterULong.lower(index),
         _status)
}
        }
        )
}


/**
 * Returns the manifest as a JSON string, which is left unparsed here. It is keyed by the same
 * namespace and digest pair as blobAvailability and blobChunk.
 */
@Throws(AccountException::class) override fun blobManifestJson(
        namespace: kotlin.String, digest: kotlin.String): kotlin.String {
            return FfiConverterString.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_blob_manifest_json(
        it,
        FfiConverterString.lower(namespace),
        FfiConverterString.lower(digest),
         _status)
}
        }
        )
}


/**
 * Takes no arguments and returns a list of strings. An empty list is an ordinary answer, not an
 * error.
 */
@Throws(AccountException::class) override fun budgetScopeUnavailable(): List<String> {
            return FfiConverterSequenceString.lift(
        callWithHandle {
    uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
    UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_budget_scope_unavailable(
        it,
         _status)
}
        }
        )
}




    // Makes destroy() idempotent, so the object's own reference is given up at most once however
    // often destroy() or close() run.
    // Starts at 1 for the reference held by this object; destroy() releases it.
    // Nullable, so every release goes through ?.clean() and is skipped when there is no
    // registration.



    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        // Only the first destroy() passes the compareAndSet, so repeated calls never decrement
        // twice and never push the counter below 0.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Reached only by the first destroy() or close(), thanks to the compareAndSet on
            // wasDestroyed. Example: on an idle engine the count goes from 1 to 0 and clean() runs
            // here. With one call in flight it goes from 2 to 1, and that call's finally later
            // brings it to 0 and frees the engine.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }


    // Every method below holds a call reference on the counter for the length of the
    // native call, and runs the cleaner if the object was destroyed meanwhile.

    open override fun `controllers`(): List<Controller> {
        // The lift converter is read into a local before the loop in this group and used only
        // after the slot is released. The guard itself matches the while(true) form of
        // beginRemoveController. The reply is a list of Controller.
        val converter = FfiConverterSequenceTypeController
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
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_controllers(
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
    
    /**
     * Lowers the home string and lifts a Report. Like the other exchange methods, it runs under
     * its own counter slot, so concurrent exchange calls each hold a separate slot.
     */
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
    
    /**
     * home crosses as a string, serverHash through FfiConverterULong and answer through
     * FfiConverterTypeHttpAnswer. The reply is a Report.
     */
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
    
    /**
     * key and entropy are byte arrays, and serverHash is a ULong. The reply is an AccountAction,
     * which fits finish() like the replies of the begin methods.
     */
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
    
    /**
     * Lifts a List of Home from the exchange native function. homes(), further down, lifts the
     * same type from a different native function.
     */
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
    
    /**
     * Lowers home and lifts an ExchangeStep. Each call is a separate native call with its own
     * slot.
     */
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
    
    /**
     * Returns Unit, so no converter is read and nothing is lifted. The bare return after the
     * finally leaves the loop once the call has gone through and its status has been checked.
     */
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
                return
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
    
    /**
     * home and token both cross through FfiConverterString. This method returns Unit as well,
     * leaving the loop with a bare return after the slot is released.
     */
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
    
    /**
     * Lowers home, namespace and digest as strings and lifts a ULong through FfiConverterULong.
     */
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
    
    /**
     * Takes back an AccountAction from one of the begin methods, with a list of Signature, and
     * lifts Written. An empty signatures list is sent as is.
     */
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
    
    /**
     * Takes an AccountLiveWrite with a single Signature rather than a list, and lifts LiveWritten.
     */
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
    
    /**
     * Takes an AccountMove with a list of Signature and lifts a MoveResult. This is the
     * counterpart for the methods that return AccountMove.
     */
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
    
    /**
     * Turns a SwiftCopyPlan into a SwiftCopyResult, the value that beginSwiftMigration takes as
     * copy.
     */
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
    
    

    




// This part of the AccountEngine class holds the engine's wrapper
// methods that run native calls while guarding the call counter, plus the
// accessors for the handle, cleanup hook and destroyed state.
// Used here but declared further down:
//   fun uniffiCloneHandle(): Long


    // Number of calls in flight plus one for the live object; the cleanable
    // runs once this drops to zero.



    override fun finishSwiftCopyWrite(plan: SwiftCopyPlan, write: AccountCopyWrite, signatures: List<Signature>): Written {
        // The messages in this group come from StateMessages.describe, which produces the same
        // text as the javaClass.simpleName form. The guard is otherwise the while(true) form.
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy_write(
                        clonedHandle,
                        FfiConverterTypeSwiftCopyPlan.lower(plan),
                        FfiConverterTypeAccountCopyWrite.lower(write),
                        FfiConverterSequenceTypeSignature.lower(signatures),
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeWritten.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lowers a list of EpochAnswer and lifts Changes. It pairs with beginUnlockEpochs, which
     * returns a list of EpochAgreement.
     */
    override fun finishUnlockEpochs(answers: List<EpochAnswer>): Changes {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_epochs(
                        clonedHandle,
                        FfiConverterSequenceTypeEpochAnswer.lower(answers),
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeChanges.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * slot is a ULong and secrets a list of UnlockSecret. The reply is Changes.
     */
    override fun finishUnlockSlot(slot: ULong, secrets: List<UnlockSecret>): Changes {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_slot(
                        clonedHandle,
                        FfiConverterULong.lower(slot),
                        FfiConverterSequenceTypeUnlockSecret.lower(secrets),
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeChanges.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Takes no arguments and lifts a list of ForkCandidate. An empty list is a normal answer.
     */
    override fun forkCandidates(): List<ForkCandidate> {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_fork_candidates(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeForkCandidate.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * True from the first destroy() or close() on, even while in-flight calls keep the counter
     * above 0 and the native engine alive. It does not tell whether the native object has been
     * freed yet.
     */
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /**
     * Lifts a String from the native call, with no arguments besides the cloned handle.
     */
    override fun headDigest(): String {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_head_digest(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterString.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lifts the value through FfiConverterULong, so it is unsigned and can exceed Long.MAX_VALUE.
     */
    override fun headSeq(): ULong {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_head_seq(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterULong.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * offset and limit are ULong values passed unchanged. What an offset past the end or a zero
     * limit returns is decided by the native call. The history comes back as an unparsed JSON
     * string.
     */
    override fun historyJson(namespace: String, offset: ULong, limit: ULong): String {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_history_json(
                        clonedHandle,
                        FfiConverterString.lower(namespace),
                        FfiConverterULong.lower(offset),
                        FfiConverterULong.lower(limit),
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterString.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lifts a List of Home, using the same converter as exchangeHomes but a different native
     * function.
     */
    override fun homes(): List<Home> {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_homes(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeHome.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Returns the String lifted from the native call; each call goes to the native side again.
     */
    override fun id(): String {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_id(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterString.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lifts an AccountIdentity, the type that open() in the companion takes as its identity
     * argument.
     */
    override fun identity(): AccountIdentity {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_identity(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeAccountIdentity.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lifts a Boolean through FfiConverterBoolean.
     */
    override fun isLocked(): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_is_locked(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterBoolean.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * A separate native call from isLocked. Reading both takes two calls, each with its own slot,
     * and the engine may change between them, so the two answers are not taken from one snapshot.
     */
    override fun isUnlocked(): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_is_unlocked(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterBoolean.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lowers a namespace and lifts a ULong.
     */
    override fun latestEpoch(namespace: String): ULong {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_latest_epoch(
                        clonedHandle,
                        FfiConverterString.lower(namespace),
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterULong.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Returns an unparsed JSON string and takes no arguments.
     */
    override fun ledgerJson(): String {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_ledger_json(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterString.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * Lifts a list of LiveHead. An empty list is a normal answer.
     */
    override fun liveHeads(): List<LiveHead> {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_live_heads(
                        clonedHandle,
                        status,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeLiveHead.lift(value)
            }
        }
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }



// Each call guards the call counter, runs the native function on a cloned handle, checks the status and lifts the result.
// The counter keeps the object alive for the call; the release that brings it to zero frees the native object.



    override fun `liveVerdicts`(): List<LiveVerdict> {
            // This group wraps the guard in run {} as the argument to lift, so the lift runs after
            // the finally. Unlike the while(true) form, overflow throws inside the do-while. The
            // reply is a list of LiveVerdict.
            return FfiConverterSequenceTypeLiveVerdict.lift(
    run {
    // The do-while repeats until compareAndSet succeeds. count is declared inside the loop body
    // yet is usable in the while condition.
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_live_verdicts(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Takes no arguments and lifts Changes, the type that several state-changing methods here also
     * return.
     */
    override fun `load`(): Changes {
            return FfiConverterTypeChanges.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_load(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Takes no arguments and returns Changes rather than Unit. isLocked reports the state through
     * a separate call.
     */
    override fun `lock`(): Changes {
            return FfiConverterTypeChanges.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_lock(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts a Standing with no arguments besides the cloned handle.
     */
    override fun `me`(): Standing {
            return FfiConverterTypeStanding.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_me(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts a list of AccountMember. An empty list comes back as an empty Kotlin list.
     */
    override fun `members`(): List<AccountMember> {
            return FfiConverterSequenceTypeAccountMember.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_members(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Returns a list of strings, converted through FfiConverterSequenceString once the slot is
     * released.
     */
    override fun `missingCovered`(): List<String> {
            return FfiConverterSequenceString.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_missing_covered(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * epoch is a ULong. shownTransitions and localKeys are string lists lowered in that order. The
     * reply is lifted as Notices.
     */
    override fun `notices`(`epoch`: kotlin.ULong, `shownTransitions`: List<String>, `localKeys`: List<String>): Notices {
            return FfiConverterTypeNotices.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_notices(
            handle, FfiConverterULong.lower(`epoch`), FfiConverterSequenceString.lower(`shownTransitions`), FfiConverterSequenceString.lower(`localKeys`), _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lowers namespace, digest, a ULong index and the ciphertext bytes, and returns bytes through
     * FfiConverterByteArray. blobChunk takes the same first three arguments.
     */
    override fun `openBlobChunk`(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.ULong, `ciphertext`: kotlin.ByteArray): kotlin.ByteArray {
            return FfiConverterByteArray.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_open_blob_chunk(
            handle, FfiConverterString.lower(`namespace`), FfiConverterString.lower(`digest`), FfiConverterULong.lower(`index`), FfiConverterByteArray.lower(`ciphertext`), _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts an OpenInfo and takes no arguments.
     */
    override fun `openInfo`(): OpenInfo {
            return FfiConverterTypeOpenInfo.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_open_info(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lowers namespace and path as strings and returns an unparsed JSON string.
     */
    override fun `operationAtJson`(`namespace`: kotlin.String, `path`: kotlin.String): kotlin.String {
            return FfiConverterString.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_operation_at_json(
            handle, FfiConverterString.lower(`namespace`), FfiConverterString.lower(`path`), _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts a list of Owed. An empty list is an ordinary answer.
     */
    override fun `owedShares`(): List<Owed> {
            return FfiConverterSequenceTypeOwed.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_owed_shares(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts a list of Pending, with the lift done after the slot is given back.
     */
    override fun `pending`(): List<Pending> {
            return FfiConverterSequenceTypePending.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_pending(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lifts a Policy with no arguments.
     */
    override fun `policy`(): Policy {
            return FfiConverterTypePolicy.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_policy(
            handle, _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Lowers a namespace and returns an unparsed JSON string.
     */
    override fun `proposalsJson`(`namespace`: kotlin.String): kotlin.String {
            return FfiConverterString.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_proposals_json(
            handle, FfiConverterString.lower(`namespace`), _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    /**
     * Returns Unit, so there is no run {} or lift, and the body runs directly after the guard. It
     * lowers an AccountAction and a list of PrfAnswer.
     */
    override fun `providePrf`(`action`: AccountAction, `results`: List<PrfAnswer>) {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_provide_prf(
            handle, FfiConverterTypeAccountAction.lower(`action`), FfiConverterSequenceTypePrfAnswer.lower(`results`), _status)
        uniffiCheckCallStatus(AccountException, _status)
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    
    /**
     * Lowers namespace, name and argsJson as strings and returns a JSON string. Neither argsJson
     * nor the reply is parsed on this side.
     */
    override fun `queryJson`(`namespace`: kotlin.String, `name`: kotlin.String, `argsJson`: kotlin.String): kotlin.String {
            return FfiConverterString.lift(
    run {
    do {
        val count = this.callCounter.get()
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    try {
        val handle = uniffiCloneHandle()
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_query_json(
            handle, FfiConverterString.lower(`namespace`), FfiConverterString.lower(`name`), FfiConverterString.lower(`argsJson`), _status)
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    




    /**
     * Lowers namespace and digest and returns the blob as a single byte array, not chunk by chunk
     * as blobChunk does.
     */
    override fun readBlob(namespace: String, `digest`: String): ByteArray {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_read_blob(
                        handle,
                        FfiConverterString.lower(namespace),
                        FfiConverterString.lower(`digest`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterByteArray.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * The parameter is named `object`, a Kotlin keyword, hence the backticks. It is lowered as a
     * string, and the reply is a list of strings.
     */
    override fun receiptedBy(`object`: String): List<String> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_receipted_by(
                        handle,
                        FfiConverterString.lower(`object`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceString.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Takes no arguments and lifts a list of Written, the type that finish() and
     * finishSwiftCopyWrite return for single items.
     */
    override fun recordDue(): List<Written> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_record_due(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeWritten.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers path and lifts through FfiConverterOptionalTypeRecordVerdict, so null is an ordinary
     * answer. verdictOf takes the record bytes as well as the path.
     */
    override fun recordVerdict(`path`: String): RecordVerdict? {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_record_verdict(
                        handle,
                        FfiConverterString.lower(`path`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterOptionalTypeRecordVerdict.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers the listing through FfiConverterSequenceTypeListedPath, the same converter applyPaths
     * uses, and lifts Changes.
     */
    override fun refresh(`listing`: List<ListedPath>): Changes {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_refresh(
                        handle,
                        FfiConverterSequenceTypeListedPath.lower(`listing`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeChanges.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Takes no arguments and returns a list of strings.
     */
    override fun rejudged(): List<String> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_rejudged(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceString.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts a list of RemovalFollowUp and takes no arguments.
     */
    override fun removalFollowUp(): List<RemovalFollowUp> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_removal_follow_up(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeRemovalFollowUp.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers a namespace and returns a list of strings.
     */
    override fun requiredBlobFetches(`namespace`: String): List<String> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_required_blob_fetches(
                        handle,
                        FfiConverterString.lower(`namespace`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceString.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers a namespace and lifts a ULong. revisions() returns a NamespaceRevision list in a
     * single native call.
     */
    override fun `revision`(`namespace`: String): ULong {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_revision(
                        handle,
                        FfiConverterString.lower(`namespace`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterULong.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts a list of NamespaceRevision in one native call, instead of one revision() call per
     * namespace.
     */
    override fun revisions(): List<NamespaceRevision> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_revisions(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeNamespaceRevision.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * nonceSeed crosses as bytes with no length check here. The reply is a SavedState, the type
     * that open() in the companion takes as saved.
     */
    override fun `save`(`nonceSeed`: ByteArray): SavedState {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_save(
                        handle,
                        FfiConverterByteArray.lower(`nonceSeed`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeSavedState.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers a list of namespace strings and lifts Changes. An empty list is sent as is.
     */
    override fun setReadScope(`namespaces`: List<String>): Changes {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_set_read_scope(
                        handle,
                        FfiConverterSequenceString.lower(`namespaces`),
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeChanges.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts a list of SlotInfo with no arguments.
     */
    override fun slots(): List<SlotInfo> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_slots(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeSlotInfo.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts a list of SourceFault with no arguments.
     */
    override fun sourceFaults(): List<SourceFault> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_source_faults(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeSourceFault.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts a list of StaleLive with no arguments.
     */
    override fun staleLive(): List<StaleLive> {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_stale_live(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypeStaleLive.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lifts an EngineStats, the last of the methods with the while(true) guard.
     */
    override fun stats(): EngineStats {
        // Hold a call reference so the handle cannot be freed while the call runs.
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
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_stats(
                        handle,
                        witUniffiStatus,
                    )
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                return FfiConverterTypeEngineStats.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }





    /**
     * The methods from here on are expression bodies over callWithPointer. The block makes the
     * native call and checks its status, and .let lifts the raw value after callWithPointer has
     * released its slot. The reply is a Status.
     */
    @Throws(AccountException::class)
    override fun status(): Status =
        callWithPointer {
            // This local `status` is the call-status object and shadows nothing; the method's own
            // name `status` refers to the function, not to this value.
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_status(
                    it, status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterTypeStatus.lift(it)
        }

    /**
     * Lowers the available signer names and a SignerNeed and returns a list of strings. An empty
     * available list is still sent.
     */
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

    /**
     * Lowers library as a string and lifts a SwiftCopyDestination.
     */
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

    /**
     * Lifts a SwiftPredecessor with no arguments besides the cloned handle `it`.
     */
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

    /**
     * Lifts a SwiftSuccession with no arguments.
     */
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

    /**
     * Returns an unparsed JSON string.
     */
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

    /**
     * Lowers an AccountPairing and entropy and lifts a SealedSeed, the type acceptSeedTransfer
     * takes as sealed.
     */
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

    /**
     * Lowers path and the record bytes and lifts through the optional converter, so null is an
     * ordinary answer, as in recordVerdict.
     */
    @Throws(AccountException::class)
    override fun verdictOf(`path`: String, `bytes`: ByteArray): RecordVerdict? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_verdict_of(
                    it, FfiConverterString.lower(`path`),FfiConverterByteArray.lower(`bytes`), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterOptionalTypeRecordVerdict.lift(it)
        }

    /**
     * batchSize is a ULong passed unchanged. Each call handles one batch and lifts a
     * VerifyProgress, so a caller can call again to continue.
     */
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

    /**
     * Lowers a list of strings and returns a list of strings, both through
     * FfiConverterSequenceString.
     */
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

    /**
     * Lowers a namespace and returns an unparsed JSON string.
     */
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

    /**
     * Lowers a namespace and lifts an optional AccountDenial, so null is an ordinary answer, as in
     * access().
     */
    @Throws(AccountException::class)
    override fun writeDenial(namespace: String): AccountDenial? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_write_denial(
                    it, FfiConverterString.lower(namespace), status, )
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            value
        }.let {
            FfiConverterOptionalTypeAccountDenial.lift(it)
        }



    // Counts the call as active while block runs on a cloned handle; the last
    // decrement to zero releases the native object.
    internal inline fun <U> callWithPointer(block: (ptr: Long) -> U): U {
        // The same guard as callWithHandle, reached by the expression-bodied methods above. Its
        // destroyed and overflow messages embed this object's toString() rather than its class
        // name.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("$this call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone is made inside try, so a failing uniffiCloneHandle still has its slot
            // released by the finally.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement aways matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The release that brings the counter to 0, for example after destroy() during
                // this call, frees the engine here.
                cleanable?.clean()
            }
        }
    }

    // Check the native handle of this object and get a clone of it
    fun uniffiCloneHandle() : Long {
        // Checks wasDestroyed before cloning, so after destroy() no new native call starts, even
        // when calls in flight keep the counter above 0. The message includes the raw handle
        // value.
        if (wasDestroyed.get()) {
            throw IllegalStateException("${this::class.simpleName}(${handle}) was destroyed")
        }
        // A NoHandle object, whose handle is 0, gets InternalException instead of
        // IllegalStateException, which sets calls on a placeholder apart from calls on a destroyed
        // engine.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        // Each call gets its own clone from the native side, while the stored handle is kept for
        // UniffiCleanAction.
        val cloned = UniffiLib.uniffi_colophon_ffi_fn_clone_accountengine(handle, status)
        // Checked with UniffiNullRustCallStatusErrorHandler, not with the
        // AccountException.ErrorHandler of the operation that asked for the clone.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }


    companion object {

        /**
         * Builds a native engine from a HostSource, a listing of ListedPath, an AccountIdentity,
         * the account string, the namespaces, a ULong limit, a SavedState, key bytes and a Long
         * epoch. No counter is involved, because no engine object exists yet.
         */
        @Throws(AccountException::class)
        fun open(`source`: HostSource, `listing`: List<ListedPath>, `identity`: AccountIdentity, `account`: String, `namespaces`: List<String>, `limit`: ULong, `saved`: SavedState, `key`: ByteArray, `epoch`: Long): AccountEngine {
            val status = UniffiRustCallStatus()
            val handle = UniffiLib.uniffi_colophon_ffi_fn_constructor_accountengine_open(
        FfiConverterTypeHostSource.lower(`source`),FfiConverterSequenceTypeListedPath.lower(`listing`),FfiConverterTypeAccountIdentity.lower(`identity`),FfiConverterString.lower(`account`),FfiConverterSequenceString.lower(`namespaces`),FfiConverterULong.lower(`limit`),FfiConverterTypeSavedState.lower(`saved`),FfiConverterByteArray.lower(`key`),FfiConverterLong.lower(`epoch`),
        status)
            // The status is checked before the handle is used, so on failure the returned value is
            // never lifted into an AccountEngine.
            uniffiCheckCallStatus(AccountException.ErrorHandler, status)
            // Turns the new handle into an AccountEngine through FfiConverterTypeAccountEngine.
            return FfiConverterTypeAccountEngine.lift(handle)
        }

    }

}

// The destroyed / overflow messages of the wrappers: the class name, then the message.
private object StateMessages {
    /**
     * Prefixes the message with the runtime class's simple name; the message carries its own
     * leading space. Example: describe(" call counter would overflow", engine) on an AccountEngine
     * gives "AccountEngine call counter would overflow", and on a subclass it gives that
     * subclass's name.
     */
    fun describe(message: String, engine: Any): String = "${engine.javaClass.simpleName}$message"
}
