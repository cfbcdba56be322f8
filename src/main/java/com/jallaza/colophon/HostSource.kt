/*
 * Lets the native side call a Kotlin HostSource. Each object is referred to by a Long handle, and
 * the JNA callbacks in the vtable resolve that handle, lift the string argument, run read or
 * readBlob, and lower the optional byte-array result into the out buffer. register passes the
 * vtable to the native library, and uniffiFree removes a handle from the map.
 */
package com.jallaza.colophon

import com.sun.jna.Structure

/** A callback interface the native side calls into. */
interface HostSource {
    @Throws(AccountException::class)
    fun `read`(`path`: kotlin.String): kotlin.ByteArray?

    @Throws(AccountException::class)
    fun `readBlob`(`name`: kotlin.String): kotlin.ByteArray?

    companion object
}

/**
 * JNA signature for read: the handle choosing the HostSource, the path as a RustBuffer passed by
 * value, the buffer that receives the result, and the call status.
 */
interface UniffiCallbackInterfaceHostSourceMethod0 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, `path`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
/**
 * The same shape for readBlob, with the blob name as the argument.
 */
interface UniffiCallbackInterfaceHostSourceMethod1 : com.sun.jna.Callback {
    fun callback(uniffiHandle: Long, `name`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

/** The table of [HostSource] callbacks handed to the native side once, when the library loads. */
@Structure.FieldOrder("read", "readBlob", "uniffiFree")
open class UniffiVTableCallbackInterfaceHostSource(
    @JvmField var `read`: UniffiCallbackInterfaceHostSourceMethod0? = null,
    @JvmField var `readBlob`: UniffiCallbackInterfaceHostSourceMethod1? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The same table marked Structure.ByValue, for signatures that take the structure by value
     * rather than by pointer.
     */
    class UniffiByValue(
    `read`: UniffiCallbackInterfaceHostSourceMethod0? = null,
    `readBlob`: UniffiCallbackInterfaceHostSourceMethod1? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceHostSource(`read`, `readBlob`, uniffiFree), Structure.ByValue
}

/** The Kotlin side of the [HostSource] callbacks: each looks the object up by its handle. */
object uniffiCallbackInterfaceHostSource {
    object `read` : UniffiCallbackInterfaceHostSourceMethod0 {
        override fun callback(uniffiHandle: Long, `path`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            // Each call resolves the object anew from the handle, so several HostSource objects
            // can be served by this one callback object.
            val uniffiObj = FfiConverterTypeHostSource.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`read`(FfiConverterString.lift(`path`)) }
            val writeReturn = { value: kotlin.ByteArray? -> uniffiOutReturn.setValue(FfiConverterOptionalByteArray.lower(value)) }
            // makeCall and writeReturn are only built here, not run;
            // uniffiTraitInterfaceCallWithError receives them together with uniffiCallStatus and a
            // lambda that lowers an AccountException through FfiConverterTypeAccountError.
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: AccountException -> FfiConverterTypeAccountError.lower(e) },
            )
        }
    }

    object `readBlob` : UniffiCallbackInterfaceHostSourceMethod1 {
        override fun callback(uniffiHandle: Long, `name`: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeHostSource.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`readBlob`(FfiConverterString.lift(`name`)) }
            val writeReturn = { value: kotlin.ByteArray? -> uniffiOutReturn.setValue(FfiConverterOptionalByteArray.lower(value)) }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: AccountException -> FfiConverterTypeAccountError.lower(e) },
            )
        }
    }

    object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // This is invoked through the uniffiFree slot of the vtable; it only touches handleMap
            // and calls nothing on the HostSource object.
            FfiConverterTypeHostSource.handleMap.remove(handle)
        }
    }

    /**
     * The vtable is kept as a field of this object so that the structure and its callback objects
     * stay referenced after register hands them over, because a JNA callback that is garbage
     * collected can no longer be called.
     */
    val vtable = UniffiVTableCallbackInterfaceHostSource(
        `read`, `readBlob`,
        uniffiFree,
    )

    /**
     * Passes the long-lived vtable field, so the structure given to the native side is the one
     * this object keeps referenced.
     */
    internal fun register(lib: UniffiNativeLib) {
        lib.uniffi_colophon_ffi_fn_init_callback_vtable_hostsource(vtable)
    }
}

/** A [HostSource] crosses the boundary as a handle into [handleMap]. */
object FfiConverterTypeHostSource : FfiConverterCallbackInterface<HostSource>()
