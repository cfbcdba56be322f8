/*
 * Binds the native colophon_ffi entry points: UniffiNativeLib declares every exported function
 * with its JNA signature, and UniffiLib is the one object through which calls reach an
 * implementation. Every UniffiLib member reads the lazily built `loaded` Result. The first call
 * therefore loads either the class named by `colophon.ffi` or the JNA library, and runs three
 * callback-interface register calls before any other native call can proceed. That outcome,
 * success or failure, is kept for UniffiLib's lifetime. Only buffer allocation and release keep
 * working after a failed load, because they fall back to JNA's malloc and free. Every function
 * except the vtable setters takes a UniffiRustCallStatus last, and the wrappers hand results back
 * without inspecting it.
 */
package com.jallaza.colophon

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The native functions of colophon_ffi, as the bindings call them. By default they are bound
 * through JNA to the native library named by the system property `colophon.ffi.library`
 * (default "colophon_ffi"); the system property `colophon.ffi` names a class implementing
 * [UniffiNativeLib] (with a no-argument constructor) to load in its place. Both are read once,
 * on the first native call.
 */
interface UniffiNativeLib : Library {
    /**
     * UniffiLib does not reach this declaration or the free below through its `lib` getter. Its
     * alloc and free use `loaded.getOrNull()` instead, so after a failed load both switch to JNA's
     * malloc and free rather than throwing.
     */
    fun ffi_colophon_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_colophon_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * The clone_ entries share one shape: a Long in, a Long out and the status object. There is
     * exactly one clone_ and one free_ entry for each of the ten type names.
     */
    fun uniffi_colophon_ffi_fn_clone_accountaction(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountblobwriter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountcopywrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountcreation(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountengine(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountlivewrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountmove(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_accountpairing(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_nativelibrary(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_clone_pairingfailurelimiter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Every constructor returns a Long. All of them except accountengine_open start with a
     * RustBuffer.ByValue rather than a Long.
     */
    fun uniffi_colophon_ffi_fn_constructor_accountcreation_begin(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * This is the only constructor whose first argument is a Long. Its nine arguments put Long at
     * positions 0, 5 and 8 and RustBuffer.ByValue everywhere else. JNA passes them in declared
     * order, so this list must match the exported symbol's parameters position by position.
     */
    fun uniffi_colophon_ffi_fn_constructor_accountengine_open(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: Long, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, `arg8`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_constructor_accountpairing_existing_receive_commitment(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_constructor_accountpairing_join(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_constructor_accountpairing_scan_request(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_constructor_nativelibrary_open(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_constructor_pairingfailurelimiter_new(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The free_ entries take one Long and return Unit. Unlike the buffer free, UniffiLib gives
     * them no fallback path.
     */
    fun uniffi_colophon_ffi_fn_free_accountaction(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountblobwriter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountcopywrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountcreation(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountengine(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountlivewrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountmove(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_accountpairing(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_nativelibrary(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_free_pairingfailurelimiter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * The three func_ entries take no leading Long; each maps one RustBuffer.ByValue to another.
     */
    fun uniffi_colophon_ffi_fn_func_account_controller_json(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_func_account_key_id(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_func_account_request_info(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Every method_ entry from here to the pairingfailurelimiter one takes a Long as arg0, ahead
     * of its other arguments.
     */
    fun uniffi_colophon_ffi_fn_method_accountaction_prf_requests(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountaction_steps(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountblobwriter_digest(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountblobwriter_finish(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * This entry takes a RustBuffer.ByValue and returns Unit. Apart from an exception, the only
     * channel back to the caller is the status object.
     */
    fun uniffi_colophon_ffi_fn_method_accountblobwriter_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountcreation_prf_requests(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountcreation_provide_prf(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountcreation_provide_signatures(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountcreation_steps(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountcreation_take_result(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The accountengine methods are the largest group. Their results vary among
     * RustBuffer.ByValue, Long, Byte and Unit, so each matching wrapper must keep the declared
     * return type exactly.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_accept_predecessor_entry(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_accept_seed_transfer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_access(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_advance(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_apply_live(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_apply_paths(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The accountengine begin_ entries return Long, with two exceptions: begin_unlock_epochs and
     * begin_unlock_slot return RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot_with_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_approve(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_end_my_sessions(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_end_sessions(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_grant_transition(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_import(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_keyring(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_link(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_live_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_propose(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_rekey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * This is one of three declarations taking a Byte, here at arg5. The other two,
     * begin_resolution and begin_rotate_vault, carry it at arg2.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: Byte, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_renew(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_renew_shares(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_resolution(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Byte, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_resolve(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_revoke(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_rotate_vault(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Byte, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_suspend(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copier_shares(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copy_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_freeze(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_migration(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: Long, `arg5`: Long, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_veto(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_transition(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_epochs(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_slot(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_veto(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_write_claimed(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_blob_availability(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_blob_manifest_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_budget_scope_unavailable(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_controllers(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_abort(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_answer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_homes(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_next(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_provide_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_set_bearer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_want_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_finish(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_live_write(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_move(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_epochs(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_slot(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_fork_candidates(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_head_digest(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Besides the begin_ entries, exchange_begin_call and exchange_want_blob, the accountengine
     * methods with a plain Long result are head_seq, latest_epoch and revision.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_head_seq(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_history_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_homes(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_id(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_identity(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * is_locked and is_unlocked are the only declarations that return a Byte.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_is_locked(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_colophon_ffi_fn_method_accountengine_is_unlocked(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_colophon_ffi_fn_method_accountengine_latest_epoch(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_ledger_json(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_live_heads(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_live_verdicts(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_load(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_lock(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_me(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_members(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_missing_covered(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_notices(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_open_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_open_info(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_operation_at_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_owed_shares(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_pending(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_policy(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_proposals_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_provide_prf(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountengine_query_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_read_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_receipted_by(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_record_due(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_record_verdict(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_refresh(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_rejudged(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_removal_follow_up(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_required_blob_fetches(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_revision(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_accountengine_revisions(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_save(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_set_read_scope(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_slots(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_source_faults(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_stale_live(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_stats(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_status(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_suggest_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_swift_copy_destination(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_swift_predecessor(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_swift_succession(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_tools_json(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_transfer_seed(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_verdict_of(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_verify_batch(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_version_paths(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_view_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountengine_write_denial(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Among the accountpairing methods, abandon, confirm and reject return Unit and the rest
     * return RustBuffer.ByValue. reject is the one taking two Long values after arg0.
     */
    fun uniffi_colophon_ffi_fn_method_accountpairing_abandon(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountpairing_commitment(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountpairing_confirm(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountpairing_reject(`arg0`: Long, `arg1`: Long, `arg2`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_accountpairing_request(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountpairing_send_nonce(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_accountpairing_stage(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Every nativelibrary begin_ entry returns RustBuffer.ByValue, unlike the accountengine begin_
     * entries of the same names, which return Long.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_passkey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_approve(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_combined_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_import(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_import_grant(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_keyring(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * begin_layout, open_blob_chunk and read_blob_chunk are the only entries with an Int argument.
     * JNA maps Int to a 32-bit native value, where Long is 64-bit.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_layout(`arg0`: Long, `arg1`: Int, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_prf_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_recovery_add(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_rekey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_remove_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_revoke(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock_slots(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_build_sealed_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_commit(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_eligible_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_authority(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_combined_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_prf_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_id(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_keyring(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_ledger(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * live_generation and revision are the only nativelibrary methods returning Long.
     * select_controller and set_read_scope return Unit, and the rest return RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_live_generation(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_colophon_ffi_fn_method_nativelibrary_me(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_members(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_merge(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_open_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Int, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_prepare_authority(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_query(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_read_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Int, `arg4`: RustBuffer.ByValue, `arg5`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_ready_with(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_records(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_records_at(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_revision(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * select_controller and set_read_scope return Unit here. accountengine's set_read_scope, with
     * the same argument types, returns RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_select_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_nativelibrary_set_read_scope(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    fun uniffi_colophon_ffi_fn_method_nativelibrary_tools(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_view(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_written_operation(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_nativelibrary_written_operation_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_colophon_ffi_fn_method_pairingfailurelimiter_state(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The three init_callback_vtable entries are the only ones without a UniffiRustCallStatus, and
     * UniffiLib has no forwarding wrapper for them. They are reached through a UniffiNativeLib
     * instance, such as the one the loader hands to the register calls.
     */
    fun uniffi_colophon_ffi_fn_init_callback_vtable_keyprovider(vtable: UniffiVTableCallbackInterfaceKeyProvider): Unit
    fun uniffi_colophon_ffi_fn_init_callback_vtable_hostsource(vtable: UniffiVTableCallbackInterfaceHostSource): Unit
    fun uniffi_colophon_ffi_fn_init_callback_vtable_blobsource(vtable: UniffiVTableCallbackInterfaceBlobSource): Unit
}

object UniffiLib {
    // Loaded on the first native call, not when UniffiLib is touched: objects made with NoHandle
    // and the converters keep working where the library is missing.
    private val loaded: Result<UniffiNativeLib> by lazy {
        // runCatching turns any Throwable from create or the register calls into a failed Result,
        // including UnsatisfiedLinkError, ClassNotFoundException or ClassCastException. Because
        // the lazy initializer itself never throws, it runs once, and a failure is stored instead
        // of retried. Example: with colophon.ffi set to " ", isNullOrEmpty is false and
        // Class.forName(" ") throws ClassNotFoundException. Every later wrapper call then rethrows
        // that same exception.
        runCatching {
            // create runs first so that the register calls below receive the very instance that
            // every wrapper will later use.
            val lib = create()
            // The registrations run inside the same lazy block, before `loaded` holds a value. The
            // default synchronized lazy makes concurrent first callers wait, so no wrapper reaches
            // the library ahead of them. If any registration throws, the created library is
            // dropped and the whole load is recorded as failed.
            uniffiCallbackInterfaceKeyProvider.register(lib)
            uniffiCallbackInterfaceHostSource.register(lib)
            uniffiCallbackInterfaceBlobSource.register(lib)
            lib
        }
    }

    /**
     * Every read goes through getOrThrow, so after a failed load each wrapper rethrows the one
     * stored Throwable. That may be an Error such as UnsatisfiedLinkError, which a `catch (e:
     * Exception)` does not catch. The first read also forces the lazy load.
     */
    private val lib: UniffiNativeLib
        get() = loaded.getOrThrow()

    /**
     * This is a separate lazy from `loaded`, so creating the cleaner never touches the library
     * loading. UniffiCleaner.create uses java.lang.ref.Cleaner when that class resolves by name,
     * and JNA's internal cleaner otherwise.
     */
    val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }

    /** Loads the implementation the settings name (see [UniffiNativeLib]). */
    @JvmStatic
    fun create(): UniffiNativeLib {
        // A null or empty value falls through to the JNA path. Any other value, even whitespace,
        // is taken as a class name.
        val replacement = System.getProperty("colophon.ffi")
        if (!replacement.isNullOrEmpty()) {
            // Class.forName initialises the named class, and getDeclaredConstructor() needs a
            // no-argument constructor. If that constructor is missing or not accessible, the call
            // throws. An instance that does not implement UniffiNativeLib fails at the cast with
            // ClassCastException. Reached from the lazy loader, any of these becomes the stored
            // failure. Called directly, create neither caches its result nor runs the callback
            // registrations.
            return Class.forName(replacement).getDeclaredConstructor().newInstance() as UniffiNativeLib
        }
        // The default name applies only when colophon.ffi.library is absent, not when it is set to
        // an empty string. JNA maps the name to the platform's file name, for example
        // libcolophon_ffi.so on Linux, and throws UnsatisfiedLinkError if nothing is found. With
        // no options map, each interface method binds to the exported symbol of exactly its own
        // name.
        return Native.load(System.getProperty("colophon.ffi.library", "colophon_ffi"), UniffiNativeLib::class.java)
    }

    // Without a library, buffers are plain native memory: none can have come from the library.
    fun ffi_colophon_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        loaded.getOrNull()?.ffi_colophon_ffi_rustbuffer_alloc(size, uniffi_out_err)
            ?: RustBuffer.create(size.toULong(), size.toULong(), Pointer(Native.malloc(maxOf(size, 1L))))

    /**
     * Reading `loaded` here, as in alloc above, also forces the load. Its outcome never changes
     * afterwards, so alloc and free cannot switch between library and fallback mid-run. With a
     * library the call returns Unit, which is non-null, so the elvis branch is skipped. Without
     * one, a non-null data pointer is passed to Native.free by address; a null one skips the free
     * and yields Unit. Alloc's fallback: for size 0 it mallocs one byte (maxOf(0, 1)) but records
     * 0 for both sizes. For size 32 it mallocs 32 bytes. Neither fallback touches uniffi_out_err.
     */
    fun ffi_colophon_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        loaded.getOrNull()?.ffi_colophon_ffi_rustbuffer_free(buf, uniffi_out_err)
            ?: buf.data?.let { Native.free(Pointer.nativeValue(it)) } ?: Unit

    /**
     * Like every forwarding wrapper below, this body reads `lib`. Whichever wrapper runs first
     * therefore performs the load and the callback registration, and concurrent first callers wait
     * until that finishes.
     */
    fun uniffi_colophon_ffi_fn_clone_accountaction(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountaction(`arg0`, uniffi_out_err)

    /**
     * No status check or conversion happens here. The Long comes back exactly as returned, and
     * whatever the call stored in uniffi_out_err is left for the caller to inspect.
     */
    fun uniffi_colophon_ffi_fn_clone_accountblobwriter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountblobwriter(`arg0`, uniffi_out_err)

    /**
     * When colophon.ffi names a replacement class, this forwards to that object's method of the
     * same name. No native symbol is involved then, and the behaviour is whatever that class
     * implements.
     */
    fun uniffi_colophon_ffi_fn_clone_accountcopywrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountcopywrite(`arg0`, uniffi_out_err)

    /**
     * JNA looks a symbol up when its method is first invoked, so a loaded library that lacks this
     * export throws UnsatisfiedLinkError at this call. That error is not recorded in `loaded`, and
     * other wrappers keep working.
     */
    fun uniffi_colophon_ffi_fn_clone_accountcreation(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountcreation(`arg0`, uniffi_out_err)

    /**
     * Any Long, including 0 or a negative value, is forwarded unchanged. No range or zero check
     * happens on this side.
     */
    fun uniffi_colophon_ffi_fn_clone_accountengine(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountengine(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_clone_accountlivewrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountlivewrite(`arg0`, uniffi_out_err)

    /**
     * JNA maps Kotlin Long to a 64-bit native integer in both directions, so neither the argument
     * nor the result is truncated.
     */
    fun uniffi_colophon_ffi_fn_clone_accountmove(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountmove(`arg0`, uniffi_out_err)

    /**
     * accountpairing has three constructors (existing_receive_commitment, join, scan_request), yet
     * it has a single clone wrapper and a single free wrapper, like every other type name.
     */
    fun uniffi_colophon_ffi_fn_clone_accountpairing(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_accountpairing(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_clone_nativelibrary(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_nativelibrary(`arg0`, uniffi_out_err)

    /**
     * This is the last of the clone_ wrappers. All ten take exactly one Long besides the status.
     */
    fun uniffi_colophon_ffi_fn_clone_pairingfailurelimiter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_clone_pairingfailurelimiter(`arg0`, uniffi_out_err)

    /**
     * The Long arg2 sits between RustBuffer.ByValue arguments. Swapping two RustBuffer arguments
     * would still compile, so their order must follow the UniffiNativeLib declaration.
     */
    fun uniffi_colophon_ffi_fn_constructor_accountcreation_begin(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_accountcreation_begin(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * The nine arguments are forwarded in declaration order. This parameter list and the interface
     * declaration must change together, because a native symbol carries no parameter types that
     * JNA could check against.
     */
    fun uniffi_colophon_ffi_fn_constructor_accountengine_open(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: Long, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, `arg8`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_accountengine_open(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, `arg7`, `arg8`, uniffi_out_err)

    /**
     * Two Long values (arg2, arg3) follow two RustBuffer.ByValue values. A failed load surfaces
     * here as the stored Throwable, never as a zero or empty result.
     */
    fun uniffi_colophon_ffi_fn_constructor_accountpairing_existing_receive_commitment(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_accountpairing_existing_receive_commitment(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_constructor_accountpairing_join(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_accountpairing_join(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_constructor_accountpairing_scan_request(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_accountpairing_scan_request(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This constructor takes two RustBuffer.ByValue arguments and, like every constructor, returns
     * a Long. The nativelibrary method wrappers below take a Long as arg0.
     */
    fun uniffi_colophon_ffi_fn_constructor_nativelibrary_open(`arg0`: RustBuffer.ByValue, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_nativelibrary_open(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_constructor_pairingfailurelimiter_new(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_constructor_pairingfailurelimiter_new(`arg0`, uniffi_out_err)

    /**
     * Unlike ffi_colophon_ffi_rustbuffer_free above, the free_ wrappers have no fallback. They go
     * through `lib`, so after a failed load they throw rather than do nothing.
     */
    fun uniffi_colophon_ffi_fn_free_accountaction(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountaction(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountblobwriter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountblobwriter(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountcopywrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountcopywrite(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountcreation(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountcreation(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountengine(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountengine(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountlivewrite(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountlivewrite(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountmove(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountmove(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_accountpairing(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_accountpairing(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_nativelibrary(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_nativelibrary(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_free_pairingfailurelimiter(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_free_pairingfailurelimiter(`arg0`, uniffi_out_err)

    /**
     * The three func_ wrappers take only a RustBuffer.ByValue and no Long, yet they still trigger
     * the load on first use like the rest.
     */
    fun uniffi_colophon_ffi_fn_func_account_controller_json(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_func_account_controller_json(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_func_account_key_id(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_func_account_key_id(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_func_account_request_info(`arg0`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_func_account_request_info(`arg0`, uniffi_out_err)

    /**
     * Method wrappers pass arg0 first and the remaining arguments after it, exactly as declared.
     * The returned RustBuffer.ByValue is neither read nor freed here; releasing it is left to the
     * caller.
     */
    fun uniffi_colophon_ffi_fn_method_accountaction_prf_requests(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountaction_prf_requests(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountaction_steps(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountaction_steps(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountblobwriter_digest(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountblobwriter_digest(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountblobwriter_finish(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountblobwriter_finish(`arg0`, uniffi_out_err)

    /**
     * This returns Unit. Apart from an exception, the caller learns the outcome only from
     * uniffi_out_err.
     */
    fun uniffi_colophon_ffi_fn_method_accountblobwriter_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountblobwriter_write(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountcreation_prf_requests(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountcreation_prf_requests(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountcreation_provide_prf(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountcreation_provide_prf(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountcreation_provide_signatures(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountcreation_provide_signatures(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountcreation_steps(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountcreation_steps(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountcreation_take_result(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountcreation_take_result(`arg0`, uniffi_out_err)

    /**
     * After the first call, reading `lib` costs only the cached Result lookup. Loading is paid
     * once per UniffiLib, not once per wrapper.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_accept_predecessor_entry(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_accept_predecessor_entry(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_accept_seed_transfer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_accept_seed_transfer(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_access(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_access(`arg0`, `arg1`, uniffi_out_err)

    /**
     * This takes two Long arguments and no RustBuffer. Both pass through without conversion.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_advance(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_advance(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_apply_live(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_apply_live(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_apply_paths(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_apply_paths(`arg0`, `arg1`, uniffi_out_err)

    /**
     * This returns a Long, like most accountengine begin_ wrappers, and takes six arguments, five
     * of them RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_controller(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot_with_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot_with_signers(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    /**
     * The Long at arg4 follows three RustBuffer.ByValue values and precedes one more.
     * begin_grant_transition and begin_write_claimed use the same layout, so a call routed to the
     * wrong one still compiles.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_approve(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_approve(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_blob(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This takes eight arguments, seven of them RustBuffer.ByValue after arg0. That is the longest
     * same-typed run among the wrappers, so reordering here is the easiest mistake that still
     * compiles.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_call(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, `arg7`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_end_my_sessions(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_end_my_sessions(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_end_sessions(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_end_sessions(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_grant_transition(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_grant_transition(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_import(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_import(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_keyring(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_keyring(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    /**
     * Two trailing Long values (arg4, arg5) follow three RustBuffer.ByValue values. Like the
     * RustBuffer ones, the two Longs could be swapped without a compile error.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_link(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_link(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_live_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_live_write(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_propose(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_propose(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_rekey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_rekey(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * arg5 is a Byte forwarded as an 8-bit value. The wrapper neither converts a Boolean nor
     * checks the value, so any conversion must happen before this call.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: Byte, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_renew(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_renew(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_renew_shares(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_renew_shares(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * The Byte sits at arg2 here, not at arg5 as in begin_remove_controller. begin_rotate_vault
     * shares this position.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_resolution(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Byte, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_resolution(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    /**
     * Long values at arg1 and arg3 interleave with RustBuffer.ByValue ones, giving eight arguments
     * besides the status.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_resolve(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, `arg7`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_resolve(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, `arg7`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_revoke(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_revoke(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_rotate_vault(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Byte, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_rotate_vault(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_suspend(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_suspend(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copier_shares(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copier_shares(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copy_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_copy_write(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_freeze(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_freeze(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * Three consecutive Long values (arg3 to arg5) share one type, so a swap among them compiles
     * and reaches the library unchanged.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_migration(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: Long, `arg5`: Long, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_migration(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_swift_veto(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_swift_veto(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_transition(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_transition(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    /**
     * This returns RustBuffer.ByValue, not Long, unlike the begin_ wrappers around it.
     * begin_unlock_slot below does the same.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_epochs(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_epochs(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_slot(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_slot(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_veto(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_veto(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_write(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_begin_write_claimed(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: Long, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_begin_write_claimed(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_blob_availability(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_blob_availability(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    /**
     * arg3 is a Long here. nativelibrary's open_blob_chunk and read_blob_chunk take an Int at that
     * position.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_blob_chunk(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_blob_manifest_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_blob_manifest_json(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_budget_scope_unavailable(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_budget_scope_unavailable(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_controllers(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_controllers(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_abort(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_abort(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_answer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_answer(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This returns Long although its name does not start with begin_, as does exchange_want_blob
     * below.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_begin_call(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_homes(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_homes(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_next(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_next(`arg0`, `arg1`, uniffi_out_err)

    /**
     * This returns Unit. It is one of three accountengine wrappers that do, with
     * exchange_set_bearer and provide_prf.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_provide_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_provide_call(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_set_bearer(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_set_bearer(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_exchange_want_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_exchange_want_blob(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    /**
     * finish, finish_live_write, finish_move and finish_unlock_slot share one signature (Long,
     * Long, RustBuffer.ByValue). Calling the wrong one compiles, and only the symbol reached
     * differs.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_finish_live_write(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_live_write(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish_move(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_move(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_swift_copy_write(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_epochs(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_epochs(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_slot(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_slot(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_fork_candidates(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_fork_candidates(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_head_digest(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_head_digest(`arg0`, uniffi_out_err)

    /**
     * The Long is returned as received. Nothing here maps, bounds or checks it.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_head_seq(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_head_seq(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_history_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: Long, `arg3`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_history_json(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_homes(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_homes(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_id(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_id(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_identity(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_identity(`arg0`, uniffi_out_err)

    /**
     * The Byte result is handed back raw. Turning it into a Boolean is left to the caller.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_is_locked(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Byte =
        lib.uniffi_colophon_ffi_fn_method_accountengine_is_locked(`arg0`, uniffi_out_err)

    /**
     * This call is independent of is_locked. The wrapper does not relate the two results to each
     * other.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_is_unlocked(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Byte =
        lib.uniffi_colophon_ffi_fn_method_accountengine_is_unlocked(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_latest_epoch(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_latest_epoch(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_ledger_json(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_ledger_json(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_live_heads(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_live_heads(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_live_verdicts(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_live_verdicts(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_load(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_load(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_lock(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_lock(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_me(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_me(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_members(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_members(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_missing_covered(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_missing_covered(`arg0`, uniffi_out_err)

    /**
     * arg1 is a Long, placed before the two RustBuffer.ByValue arguments.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_notices(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_notices(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_open_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Long, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_open_blob_chunk(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_open_info(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_open_info(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_operation_at_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_operation_at_json(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_owed_shares(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_owed_shares(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_pending(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_pending(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_policy(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_policy(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_proposals_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_proposals_json(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_provide_prf(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountengine_provide_prf(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_query_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_query_json(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_read_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_read_blob(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_receipted_by(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_receipted_by(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_record_due(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_record_due(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_record_verdict(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_record_verdict(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_refresh(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_refresh(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_rejudged(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_rejudged(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_removal_follow_up(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_removal_follow_up(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_required_blob_fetches(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_required_blob_fetches(`arg0`, `arg1`, uniffi_out_err)

    /**
     * This is one of two revision wrappers. This one takes an extra RustBuffer.ByValue, while
     * nativelibrary's takes only arg0; both return Long.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_revision(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_accountengine_revision(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_revisions(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_revisions(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_save(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_save(`arg0`, `arg1`, uniffi_out_err)

    /**
     * This returns RustBuffer.ByValue, whereas nativelibrary_set_read_scope, with the same
     * argument types, returns Unit. The two are not interchangeable at the call site.
     */
    fun uniffi_colophon_ffi_fn_method_accountengine_set_read_scope(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_set_read_scope(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_slots(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_slots(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_source_faults(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_source_faults(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_stale_live(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_stale_live(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_stats(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_stats(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_status(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_status(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_suggest_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_suggest_signers(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_swift_copy_destination(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_swift_copy_destination(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_swift_predecessor(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_swift_predecessor(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_swift_succession(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_swift_succession(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_tools_json(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_tools_json(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_transfer_seed(`arg0`: Long, `arg1`: Long, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_transfer_seed(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_verdict_of(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_verdict_of(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_verify_batch(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_verify_batch(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_version_paths(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_version_paths(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_view_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_view_json(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountengine_write_denial(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountengine_write_denial(`arg0`, `arg1`, uniffi_out_err)

    /**
     * Among the accountpairing wrappers that start here, abandon, confirm and reject return Unit
     * and the others return RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_accountpairing_abandon(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_abandon(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountpairing_commitment(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_commitment(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountpairing_confirm(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_confirm(`arg0`, `arg1`, uniffi_out_err)

    /**
     * Three Long values in a row share one type, so their order must match the declaration; the
     * compiler cannot catch a swap.
     */
    fun uniffi_colophon_ffi_fn_method_accountpairing_reject(`arg0`: Long, `arg1`: Long, `arg2`: Long, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_reject(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountpairing_request(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_request(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountpairing_send_nonce(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_send_nonce(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_accountpairing_stage(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_accountpairing_stage(`arg0`, uniffi_out_err)

    /**
     * The nativelibrary begin_ wrappers return RustBuffer.ByValue, not Long like the accountengine
     * begin_ wrappers of the same names. Moving a call between the two types changes how its
     * result must be handled.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_controller(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_passkey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_add_passkey(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_approve(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_approve(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_blob(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_blob(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_call(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_call(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_combined_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_combined_slot(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    /**
     * nativelibrary's begin_import takes four RustBuffer.ByValue values after arg0, while
     * accountengine's takes three. A call cannot be moved between them unchanged.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_import(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_import(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_import_grant(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_import_grant(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_keyring(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_keyring(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    /**
     * arg1 is an Int, forwarded as a 32-bit value. A Long must be narrowed before this call, since
     * passing one does not compile.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_layout(`arg0`: Long, `arg1`: Int, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_layout(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_prf_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_prf_slot(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_recovery_add(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_recovery_add(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_rekey(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_rekey(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This takes six RustBuffer.ByValue values after arg0 and no Byte, unlike accountengine's
     * begin_remove_controller, which carries a Byte at arg5.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_remove_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, `arg6`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_remove_controller(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, `arg6`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_revoke(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_revoke(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This takes only arg0 and returns RustBuffer.ByValue, as does begin_unlock_slots below.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock_slots(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_unlock_slots(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_begin_write(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_begin_write(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_build_sealed_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_build_sealed_slot(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_commit(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_commit(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_eligible_signers(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_eligible_signers(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_authority(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_authority(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_combined_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_combined_slot(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_prf_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_prf_slot(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock_slot(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_finish_unlock_slot(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_id(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_id(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_keyring(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_keyring(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_ledger(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_ledger(`arg0`, uniffi_out_err)

    /**
     * This returns Long. Together with revision, it is one of the two nativelibrary wrappers with
     * a Long result.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_live_generation(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_live_generation(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_me(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_me(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_members(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_members(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_merge(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_merge(`arg0`, `arg1`, uniffi_out_err)

    /**
     * arg3 is an Int here but a Long in accountengine's open_blob_chunk, so a value passed from
     * one to the other must be narrowed.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_open_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Int, `arg4`: RustBuffer.ByValue, `arg5`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_open_blob_chunk(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_prepare_authority(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_prepare_authority(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_query(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, `arg4`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_query(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, uniffi_out_err)

    /**
     * This takes an Int at arg3 and a Long at arg5. Both are plain numbers, forwarded without a
     * check.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_read_blob_chunk(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: Int, `arg4`: RustBuffer.ByValue, `arg5`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_read_blob_chunk(`arg0`, `arg1`, `arg2`, `arg3`, `arg4`, `arg5`, uniffi_out_err)

    /**
     * The second argument is a Long rather than a RustBuffer.ByValue.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_ready_with(`arg0`: Long, `arg1`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_ready_with(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_records(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_records(`arg0`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_records_at(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_records_at(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_revision(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): Long =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_revision(`arg0`, uniffi_out_err)

    /**
     * This returns Unit, so an exception or uniffi_out_err is the only feedback.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_select_controller(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_select_controller(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_set_read_scope(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_set_read_scope(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_tools(`arg0`: Long, `arg1`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_tools(`arg0`, `arg1`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_view(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_view(`arg0`, `arg1`, `arg2`, uniffi_out_err)

    fun uniffi_colophon_ffi_fn_method_nativelibrary_written_operation(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_written_operation(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This has the same four-argument shape as written_operation above. The two differ only in the
     * symbol they reach.
     */
    fun uniffi_colophon_ffi_fn_method_nativelibrary_written_operation_json(`arg0`: Long, `arg1`: RustBuffer.ByValue, `arg2`: RustBuffer.ByValue, `arg3`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_nativelibrary_written_operation_json(`arg0`, `arg1`, `arg2`, `arg3`, uniffi_out_err)

    /**
     * This is the last forwarding wrapper. Besides its constructor, clone and free,
     * pairingfailurelimiter has this single method.
     */
    fun uniffi_colophon_ffi_fn_method_pairingfailurelimiter_state(`arg0`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        lib.uniffi_colophon_ffi_fn_method_pairingfailurelimiter_state(`arg0`, uniffi_out_err)

}
