package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

/**
 * Every method below follows the same steps: take a slot in callCounter, lower the arguments and
 * call the native function, check the status, release the slot, then lift the result. A change to
 * one method's steps should be made in all of them.
 */
open class AccountEngine : Disposable, AutoCloseable, AccountEngineInterface {
    // Each method takes a slot in this counter for the length of its native call;
    // whichever call releases the last slot cleans up the native object.
    private val callCounter: AtomicLong

    /**
     * When null, releasing the last slot runs no cleanup.
     */
    private val cleanable: UniffiCleaner.Cleanable?

    /**
     * Begins a call to `target`.
     */
    override fun `beginCall`(`key`: ByteArray, `links`: List<ByteString>, `audience`: String, `purpose`: String, `argsJson`: String, `target`: CallTarget, `entropy`: ByteArray): AccountAction {
        // Each pass reads the count again; the loop repeats only when compareAndSet loses a race
        // with another thread.
        while (true) {
            val count = callCounter.get()
            // Zero means the last slot has been released, so no call may start on this object.
            if (count == 0L) {
                throw IllegalStateException("$this object has already been destroyed")
            }
            // Long.MAX_VALUE cannot be incremented without wrapping to a negative count, so the
            // loop stops and the overflow exception below is thrown instead.
            if (count == Long.MAX_VALUE) {
                break
            }
            // compareAndSet succeeds only if no other thread changed the count since it was read;
            // otherwise the loop reads it again. This stops a call from taking a slot once the
            // count has reached zero.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val raw = try {
                    // The handle is cloned inside try, so a failure while cloning still releases
                    // the slot.
                    val handle = uniffiCloneHandle()
                    val _status = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_begin_call(
            handle,
            FfiConverterByteArray.lower(`key`),FfiConverterSequenceTypeByteString.lower(`links`),FfiConverterString.lower(`audience`),FfiConverterString.lower(`purpose`),FfiConverterString.lower(`argsJson`),FfiConverterTypeCallTarget.lower(`target`),FfiConverterByteArray.lower(`entropy`),_status)
                    // A failed native status is raised here using AccountException.ErrorHandler,
                    // before result is returned; the finally block still releases the slot.
                    uniffiCheckCallStatus(AccountException.ErrorHandler, _status)
                    result
                } finally {
                    // Releasing in finally frees the slot whether the native call returns or
                    // throws. If this brings the count to zero, no other slot is held, so this
                    // call runs the cleanup, and only after its own native call has finished.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Lifting runs after the slot is released, so an exception while converting raw
                // leaves the counter unchanged.
                return FfiConverterTypeAccountAction.lift(raw)
            }
        }
        // Reached only from the break above, when the count was Long.MAX_VALUE.
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins ending all of my own sessions.
     */
    override fun `beginEndMySessions`(`entropy`: ByteArray): AccountAction {
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
                    // Unlike the other methods, this call takes no entropy argument; validFrom and
                    // validUntil are lowered through FfiConverterLong.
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
        // Same slot steps as beginCall, but the result type differs.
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
                // The result is lifted as AccountLiveWrite, unlike the AccountAction the other
                // methods return.
                return FfiConverterTypeAccountLiveWrite.lift(raw)
            }
        }
        throw IllegalStateException("$this call counter would overflow")
    }

    /**
     * Begins a proposal in a live namespace.
     */
    override fun `beginPropose`(`namespace`: String, `kind`: String, `payloadJson`: String, `entropy`: ByteArray): AccountAction {
        // Same slot steps as beginCall; only the native function and its arguments differ.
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
        // Same slot steps as beginCall; only the native function and its arguments differ.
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

}
