package com.jallaza.colophon

import B.StateMessages
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

// Part 6 of 9 of the AccountEngine class. It holds the engine's wrapper
// methods that run native calls while guarding the call counter, plus the
// accessors for the handle, cleanup hook and destroyed state.
// Used here but declared in other parts:
//   fun uniffiCloneHandle(): Long
open class AccountEngine :
    Disposable,
    AutoCloseable,
    AccountEngineInterface {

    /**
     * This is read by uniffiIsDestroyed. The wrappers here never consult it; they rely on
     * callCounter alone.
     */
    private val wasDestroyed: AtomicBoolean

    // Number of calls in flight plus one for the live object; the cleanable
    // runs once this drops to zero.
    private val callCounter: AtomicLong

    /**
     * Wrappers do not pass this value to native calls directly. They pass the result of
     * uniffiCloneHandle, taken while a slot is held.
     */
    val handle: Long

    /**
     * This runs at most from the point where callCounter reaches zero. It is nullable, and a null
     * value means no cleanup happens there.
     */
    val cleanable: UniffiCleaner.Cleanable?

    override fun finishSwiftCopyWrite(plan: SwiftCopyPlan, write: AccountCopyWrite, signatures: List<Signature>): Written {
        // Each wrapper below follows one pattern. It takes a slot in callCounter with a
        // compare-and-set loop, makes the native call, and releases the slot in finally. It lifts
        // the result only after the slot is released.
        while (true) {
            val count = callCounter.get()
            // A count of zero means the object's own count and every call's count are gone, so no
            // handle may be used. This check must run before the increment, or a call could revive
            // a dead object.
            if (count == 0L) {
                throw IllegalStateException(StateMessages.describe(" object has already been destroyed", this))
            }
            // Long.MAX_VALUE cannot be incremented without wrapping negative. The loop stops here
            // and the call fails with the overflow message below instead.
            if (count == Long.MAX_VALUE) {
                break
            }
            // If another thread changed the count between get and this step, the compare-and-set
            // fails and the loop rereads. A concurrent drop to zero is then caught by the check
            // above on the next pass.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    // The handle is cloned inside try, so the finally below still releases the
                    // slot if cloning throws.
                    val clonedHandle = uniffiCloneHandle()
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy_write(
                        clonedHandle,
                        FfiConverterTypeSwiftCopyPlan.lower(plan),
                        FfiConverterTypeAccountCopyWrite.lower(write),
                        FfiConverterSequenceTypeSignature.lower(signatures),
                        status,
                    )
                    // Any exception from the status check or the native call still passes through
                    // finally. The slot is released on both the success and failure paths.
                    uniffiCheckCallStatus(AccountException.ErrorHandler, status)
                    result
                } finally {
                    // Whichever thread brings the count to zero runs the cleanable, whether that
                    // is a call here or the drop of the live object's count. For example, one call
                    // running on a live object makes the count 2. If the object's own count is
                    // dropped meanwhile, the count becomes 1, and this decrement reaches 0 and
                    // cleans up. When cleanable is null, reaching zero releases nothing here.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Lifting runs after the slot is released, so converting the returned value does
                // not keep the object alive.
                return FfiConverterTypeWritten.lift(value)
            }
        }
        // This is reached only through the break at Long.MAX_VALUE. A destroyed object throws
        // inside the loop instead.
        throw IllegalStateException(StateMessages.describe(" call counter would overflow", this))
    }

    /**
     * The same slot pattern applies, with the answers list lowered as one sequence. An empty list
     * is lowered as it stands, with no check here.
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
     * slot is unsigned and is lowered through FfiConverterULong. Values above Long.MAX_VALUE are
     * not rejected on this side.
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
     * The slot pattern applies with no arguments besides the handle. The returned sequence is
     * lifted into a list after the slot is released.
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
     * This reports only the wasDestroyed flag, not callCounter. A caller may still see the
     * wrappers throw the destroyed message while this flag reads false, or the reverse, depending
     * on how both are updated elsewhere.
     */
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /**
     * The native result is lifted as a String after the slot is released.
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
     * The unsigned result is lifted through FfiConverterULong, so sequence numbers above
     * Long.MAX_VALUE keep their value.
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
     * namespace, offset and limit are lowered in that order, which must match the native
     * signature. No range or emptiness check is made on this side; zero limit and any offset are
     * passed as given.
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
     * The returned sequence is lifted into a list of Home after the slot is released.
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
     * The slot pattern applies, and the result is lifted as a String.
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
     * The result is lifted through FfiConverterTypeAccountIdentity after the slot is released.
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
     * isLocked and isUnlocked are separate native calls, each taking its own slot. Calling both
     * does not give one consistent snapshot.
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
     * namespace is lowered as a String with no check for empty input here. The unsigned result
     * comes back through FfiConverterULong.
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
     * The result is lifted as a String after the slot is released.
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
     * The returned sequence is lifted into a list of LiveHead after the slot is released.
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
}
