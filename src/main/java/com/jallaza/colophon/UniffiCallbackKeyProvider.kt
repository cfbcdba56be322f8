/*
 * Lets the native library call methods on a Kotlin KeyProvider: two public-key getters, sign over
 * a body, and agree with a peer key. register hands the native side one vtable of these four
 * callbacks plus a free callback. Each callback finds the object by its handle in
 * FfiConverterTypeKeyProvider.handleMap, lifts any byte argument, runs the method, and copies the
 * lowered result into the caller's out buffer; errors are reported through the call status. Once
 * uniffiFree has removed a handle, later lookups of it throw.
 */
package com.jallaza.colophon

import com.sun.jna.Structure

/**
 * The two getters take only the handle; their result comes back through uniffiOutReturn, not as a
 * return value.
 */
interface UniffiCallbackInterfaceKeyProviderMethod0 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceKeyProviderMethod1 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
/**
 * sign and agree also receive a byte buffer passed by value, lifted to a ByteArray before the
 * call.
 */
interface UniffiCallbackInterfaceKeyProviderMethod2 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, `body`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceKeyProviderMethod3 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, `peer`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

/** The table of [KeyProvider] callbacks handed to the native side once, when the library loads. */
@Structure.FieldOrder("signingPublicKey", "agreementPublicKey", "sign", "agree", "uniffiFree")
open class UniffiVTableCallbackInterfaceKeyProvider(
    @JvmField var `signingPublicKey`: UniffiCallbackInterfaceKeyProviderMethod0? = null,
    @JvmField var `agreementPublicKey`: UniffiCallbackInterfaceKeyProviderMethod1? = null,
    @JvmField var `sign`: UniffiCallbackInterfaceKeyProviderMethod2? = null,
    @JvmField var `agree`: UniffiCallbackInterfaceKeyProviderMethod3? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The same five-field table laid out for passing by value.
     */
    class UniffiByValue(
    `signingPublicKey`: UniffiCallbackInterfaceKeyProviderMethod0? = null,
    `agreementPublicKey`: UniffiCallbackInterfaceKeyProviderMethod1? = null,
    `sign`: UniffiCallbackInterfaceKeyProviderMethod2? = null,
    `agree`: UniffiCallbackInterfaceKeyProviderMethod3? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceKeyProvider(`signingPublicKey`, `agreementPublicKey`, `sign`, `agree`, uniffiFree), Structure.ByValue
}

/** The Kotlin side of the [KeyProvider] callbacks: each looks the object up by its handle. */
object uniffiCallbackInterfaceKeyProvider {
    object `signingPublicKey` : UniffiCallbackInterfaceKeyProviderMethod0 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            // The lookup runs before the guarded call below, so an unknown handle's
            // InternalException is not written into the call status.
            val uniffiObj = FfiConverterTypeKeyProvider.handleMap.get(uniffiHandle)
            // Deferred in a lambda so the method runs inside the try of
            // uniffiTraitInterfaceCallWithError.
            val makeCall = { -> uniffiObj.`signingPublicKey`() }
            // Lowers the returned bytes to a native buffer and copies its capacity, length and
            // pointer into the struct the native side supplied.
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            // A BindingException goes back as CALL_ERROR with the lowered error; any other
            // exception goes back as an unexpected error carrying its text.
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: BindingException -> FfiConverterTypeBindingError.lower(e) },
            )
        }
    }

    object `agreementPublicKey` : UniffiCallbackInterfaceKeyProviderMethod1 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeKeyProvider.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`agreementPublicKey`() }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: BindingException -> FfiConverterTypeBindingError.lower(e) },
            )
        }
    }

    object `sign` : UniffiCallbackInterfaceKeyProviderMethod2 {
        override fun callback(uniffiHandle: Long, `body`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeKeyProvider.handleMap.get(uniffiHandle)
            // Lifting body inside the lambda means a failure while lifting is reported through the
            // call status too.
            val makeCall = { -> uniffiObj.`sign`(FfiConverterByteArray.lift(`body`)) }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: BindingException -> FfiConverterTypeBindingError.lower(e) },
            )
        }
    }

    object `agree` : UniffiCallbackInterfaceKeyProviderMethod3 {
        override fun callback(uniffiHandle: Long, `peer`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeKeyProvider.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`agree`(FfiConverterByteArray.lift(`peer`)) }
            val writeReturn = { value: kotlin.ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: BindingException -> FfiConverterTypeBindingError.lower(e) },
            )
        }
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Throws InternalException if the handle is already gone.
            FfiConverterTypeKeyProvider.handleMap.remove(handle)
        }
    }

    /**
     * Held in an object field so the table and its callback objects stay reachable while native
     * code holds pointers to them.
     */
    val vtable = UniffiVTableCallbackInterfaceKeyProvider(
        `signingPublicKey`, `agreementPublicKey`, `sign`, `agree`,
        uniffiFree,
    )

    /**
     * One table serves every KeyProvider; the handle passed to each callback picks the object.
     */
    internal fun register(lib: UniffiNativeLib) {
        lib.uniffi_colophon_ffi_fn_init_callback_vtable_keyprovider(vtable)
    }
}

/** A [KeyProvider] crosses the boundary as a handle into [handleMap]. */
object FfiConverterTypeKeyProvider : FfiConverterCallbackInterface<KeyProvider>()
