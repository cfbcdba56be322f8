package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

/**
 * Every method below runs one native call under the same counting rule. callCounter starts at 1,
 * which is the object's own reference, and each running call adds one while it runs. The handle is
 * cleaned only when the count falls to 0, and that can happen only after something outside these
 * methods takes away the starting 1. Example: an idle object holds 1, and two calls in flight
 * raise it to 3. If the starting reference is then dropped, the count is 2, and the call that
 * finishes last moves it from 1 to 0 and does the cleanup.
 */
open class AccountEngine : Disposable, AutoCloseable, AccountEngineInterface {
    /**
     * When this is null, a count reaching zero releases nothing from this class.
     */
    private val cleanable: UniffiCleaner.Cleanable?
    private val callCounter = AtomicLong(1)

    /**
     * Both strings are lowered before the call, and the bytes come back as a ByteArray. It follows
     * the same counting rule as every method here.
     */
    override fun readBlob(namespace: String, `digest`: String): ByteArray {
        // Hold a call reference so the handle cannot be freed while the call runs.
        while (true) {
            val count = callCounter.get()
            // Zero means the starting reference is gone and the handle may already be freed, so no
            // new call may begin.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap the count to a negative value. Leaving
            // the loop here ends in the overflow exception below instead.
            if (count == Long.MAX_VALUE) {
                break
            }
            // If another thread changed the count since the get, the compare-and-set fails and the
            // loop re-reads it. That way a concurrent drop to zero is seen on the next pass and is
            // never overwritten with count + 1.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val value = try {
                    // The clone sits inside the try so that a throw from cloning still undoes this
                    // call's increment in finally.
                    val handle = uniffiCloneHandle()
                    val witUniffiStatus = UniffiRustCallStatus()
                    val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_read_blob(
                        handle,
                        FfiConverterString.lower(namespace),
                        FfiConverterString.lower(`digest`),
                        witUniffiStatus,
                    )
                    // This throws when the status reports a failure. Errors are mapped through
                    // AccountException.ErrorHandler, and the raw result is never returned. The
                    // finally block still drops the call reference.
                    uniffiCheckCallStatus(AccountException.ErrorHandler, witUniffiStatus)
                    result
                } finally {
                    // Only the decrement that lands on zero releases the handle. When the starting
                    // reference was dropped while this call ran, this call is the last user, so it
                    // performs the cleanup itself.
                    if (callCounter.decrementAndGet() == 0L) {
                        cleanable?.clean()
                    }
                }
                // Lifting runs after the call reference is released. It reads only the returned
                // value, never the handle.
                return FfiConverterByteArray.lift(value)
            }
        }
        // This is reached only by the break above, when the count sits at Long.MAX_VALUE.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * The object is lowered as a single string, and the list of strings is lifted only after a
     * successful status.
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
     * This takes no arguments besides the handle. The list of Written entries is lifted after the
     * reference is released.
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
     * The optional converter lifts to null when the native side returns no verdict, so callers
     * must handle null. Null does not mean failure, because failures throw at the status check.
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
                // Null here is a normal result, not an error.
                return FfiConverterOptionalTypeRecordVerdict.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * The whole listing is lowered in one step before the call. An empty list is passed through
     * like any other.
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
                // The returned Changes describe this refresh only, lifted from the single result
                // value.
                return FfiConverterTypeChanges.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Returns a list of strings lifted the same way as receiptedBy.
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
     * Each RemovalFollowUp is lifted from the one returned sequence.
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
     * The namespace is lowered as a string, and the strings that come back are lifted after the
     * status check.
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
     * The result is an unsigned 64-bit value. It is lifted as ULong, so values above
     * Long.MAX_VALUE stay correct instead of turning negative.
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
                // The value is lifted as unsigned, not read as a signed Long.
                return FfiConverterULong.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Each namespace's revision arrives as a NamespaceRevision in one list, not through separate
     * calls to revision.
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
     * The nonceSeed bytes are lowered as they are given, and an empty array is passed through
     * unchanged. A rejected seed surfaces as a thrown error at the status check.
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
                // SavedState is lifted only after the reference is released and the status has
                // passed.
                return FfiConverterTypeSavedState.lift(value)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * The namespaces list is lowered in one step, and the Changes produced by the new scope are
     * returned.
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
     * Returns SlotInfo entries lifted from one sequence.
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
     * A returned list of faults is a normal result. Only a failing status throws.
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
     * StaleLive entries are lifted after the call reference is released.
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
     * The stats come back as a single EngineStats value, lifted after the status check.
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
}
