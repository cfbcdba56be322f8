package com.jallaza.colophon

/** The key id of a signing public key. */
@Throws(AccountException::class)
fun `accountKeyId`(`signing`: kotlin.ByteArray): kotlin.String {
    return FfiConverterString.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
        UniffiLib.uniffi_colophon_ffi_fn_func_account_key_id(
            FfiConverterByteArray.lower(`signing`), _status)
    })
}

/** The JSON form of a controller entry for [spec]. */
@Throws(AccountException::class)
fun `accountControllerJson`(`spec`: ControllerSpec): kotlin.String {
    return FfiConverterString.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
        UniffiLib.uniffi_colophon_ffi_fn_func_account_controller_json(
            FfiConverterTypeControllerSpec.lower(`spec`), _status)
    })
}

/** What a pairing request asks for. */
@Throws(AccountException::class)
fun `accountRequestInfo`(`request`: kotlin.ByteArray): RequestInfo {
    return FfiConverterTypeRequestInfo.lift(uniffiRustCallWithError(AccountException.ErrorHandler) { _status ->
        UniffiLib.uniffi_colophon_ffi_fn_func_account_request_info(
            FfiConverterByteArray.lower(`request`), _status)
    })
}
