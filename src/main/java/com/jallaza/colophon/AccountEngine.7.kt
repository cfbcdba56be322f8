package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

// Each call guards the call counter, runs the native function on a cloned handle, checks the status and lifts the result.
// The counter keeps the object alive for the call; the release that brings it to zero frees the native object.
open class AccountEngine: Disposable, AutoCloseable, AccountEngineInterface
{

    // When this is null, a call that brings the counter to zero skips the clean step.
    protected val cleanable: UniffiCleaner.Cleanable?

    private val callCounter = AtomicLong(1)

    // The counter guard that follows is repeated in every method below, and each copy keeps the
    // same rules. Lifting runs only after the finally block, so the counter is already released
    // while the returned sequence is converted.
    override fun `liveVerdicts`(): List<LiveVerdict> {
            return FfiConverterSequenceTypeLiveVerdict.lift(
    run {
    // Retry until the check and the increment apply to the same count, so another thread cannot
    // free the object between them.
    do {
        // The counter starts at 1, so a call's own increment and decrement leave it at 1 or more.
        // Only after that initial unit is released can a finishing call bring it to zero.
        val count = this.callCounter.get()
        // Zero means the native object is already freed. Incrementing from zero would let a call
        // use a freed handle, so it throws before touching native code.
        if (count == 0L) {
            throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
        }
        // The next increment would wrap to Long.MIN_VALUE, which breaks the zero test. Refusing
        // the call keeps the count positive.
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
        }
    } while (!this.callCounter.compareAndSet(count, count + 1L))
    // Everything from here on, including argument lowering, runs inside the try. Any throw still
    // reaches the decrement in finally.
    try {
        val handle = uniffiCloneHandle()
        // Each call gets its own status object, so concurrent calls never read each other's error.
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_colophon_ffi_fn_method_accountengine_live_verdicts(
            handle, _status)
        // This throws AccountException when the status reports an error. The raw result is then
        // never lifted.
        uniffiCheckCallStatus(AccountException, _status)
        result
    } finally {
        // This runs on success and on every throw. If the initial unit was released while this
        // call was running, the count reaches zero here and the object is freed only after the
        // native call has returned.
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable?.clean()
        }
    }
    }
    )
    }
    
    // Same guard as liveVerdicts. A Changes value is lifted only after a successful status check.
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
    
    // Same guard and error path as load, and the result is also lifted as Changes.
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
    
    // A failing status throws AccountException before any Standing is built.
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
    
    // Same guard as liveVerdicts. The member sequence is lifted outside the counted section.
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
    
    // The string list is lifted only after the status check passes.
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
    
    // The epoch is passed as an unsigned 64-bit value, so values above Long.MAX_VALUE are still
    // valid input. Both lists are lowered inside the try, so a failure while lowering still
    // releases the counter.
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
    
    // The digest, index and ciphertext are lowered inside the guarded section. On an error status,
    // AccountException is thrown and no bytes are returned.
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
    
    // Same guard as liveVerdicts. OpenInfo is lifted after the counter is released.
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
    
    // Namespace and path are lowered inside the try, so a failure while lowering still decrements
    // the counter.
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
    
    // Same guard as liveVerdicts. A failing status throws before the Owed sequence is lifted.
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
    
    // The Pending sequence is lifted only after a successful status check.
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
    
    // Same guard as liveVerdicts. The Policy is lifted once the call succeeds.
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
    
    // The namespace is lowered inside the counted section, and the JSON string is lifted after
    // release.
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
    
    // Nothing is returned, so there is no lift step. Success is signalled only by the status check
    // not throwing.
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
    
    // All three strings are lowered inside the try. A failed lowering or an error status still
    // decrements the counter.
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
    
}
