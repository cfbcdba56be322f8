package com.jallaza.colophon

import java.util.concurrent.atomic.AtomicLong

/**
 * Kotlin-side owner of a native account engine. Every method routes through callWithHandle so that
 * the native object cannot be freed while a call is running.
 */
open class AccountEngine : Disposable, AutoCloseable, AccountEngineInterface
{

    // Null means nothing is released when the call counter reaches zero.
    private val cleanable: UniffiCleaner.Cleanable?

    private val callCounter: AtomicLong

    // Serialises concurrent close calls on the same instance.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // The counter tracks live use of the handle. Zero means destroyed, and any later call throws
    // instead of touching freed memory. The block gets the handle and its result is returned
    // unchanged. The counter is restored even if the block throws.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Checked inside the retry loop, so a destroy that wins the race is seen before the
            // increment.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative value, which
            // would break the zero test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The count reached zero during this call, so this call releases the native object
                // after its own block has finished.
                cleanable?.clean()
            }
        }
    }


// Arguments are lowered in the order the native function expects. A native failure becomes
// AccountException through its ErrorHandler. The result is lifted after callWithHandle returns, so
// the counter is already released while the value is converted.
@Throws(AccountException::class) override fun beginSwiftMigration(
        copy: SwiftCopyResult, members: List<MigratedMemberInput>, self_epoch: kotlin.Long, migrated_at: kotlin.Long, seed_descriptor: kotlin.Long, signers: List<String>): AccountMove {
            return FfiConverterTypeAccountMove.lift(
        callWithHandle {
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


// An empty list is a normal result, not an error.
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


// The slot is passed as an unsigned 64-bit value, so the full ULong range reaches native code.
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


// The index is a ULong and reaches native code unconverted, so negative values cannot be
// expressed.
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
}
