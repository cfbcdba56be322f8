/*
 * Lets the native side pull blob chunks from a Kotlin [BlobSource]. The native library is first
 * given a vtable of two callbacks through register. After that, each native call arrives with a
 * handle, which is looked up in [FfiConverterTypeBlobSource.handleMap] to find the Kotlin object.
 * The chunk callback lifts its string and int arguments, runs the object's method and lowers the
 * optional byte array into the out-return buffer. The free callback removes the handle from the
 * map.
 */
package com.jallaza.colophon

import com.sun.jna.Structure

/** A callback interface the native side calls into. */
interface BlobSource {
    /**
     * A BindingException thrown here is lowered through the binding-error converter into the call
     * status rather than returned. A null result crosses as an absent optional.
     */
    @Throws(BindingException::class)
    fun `chunk`(`namespace`: kotlin.String, `digest`: kotlin.String, `index`: kotlin.UInt): kotlin.ByteArray?

    companion object
}

interface UniffiCallbackInterfaceBlobSourceMethod0 : com.sun.jna.Callback {
    /**
     * The argument order and JNA types must match the native function pointer. The UInt index
     * crosses as a signed Int and is lifted back to UInt in the callback.
     */
    fun callback(uniffiHandle: Long, `namespace`: RustBuffer.ByValue, `digest`: RustBuffer.ByValue, `index`: Int, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

/** The table of [BlobSource] callbacks handed to the native side once, when the library loads. */
@Structure.FieldOrder("chunk", "uniffiFree")
open class UniffiVTableCallbackInterfaceBlobSource(
    @JvmField var `chunk`: UniffiCallbackInterfaceBlobSourceMethod0? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
    `chunk`: UniffiCallbackInterfaceBlobSourceMethod0? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceBlobSource(`chunk`, uniffiFree), Structure.ByValue
}

/** The Kotlin side of the [BlobSource] callbacks: each looks the object up by its handle. */
object uniffiCallbackInterfaceBlobSource {
    object `chunk` : UniffiCallbackInterfaceBlobSourceMethod0 {
        override fun callback(uniffiHandle: Long, `namespace`: RustBuffer.ByValue, `digest`: RustBuffer.ByValue, `index`: Int, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeBlobSource.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`chunk`(FfiConverterString.lift(`namespace`), FfiConverterString.lift(`digest`), FfiConverterUInt.lift(`index`)) }
            val writeReturn = { value: kotlin.ByteArray? -> uniffiOutReturn.setValue(FfiConverterOptionalByteArray.lower(value)) }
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
            FfiConverterTypeBlobSource.handleMap.remove(handle)
        }
    }

    val vtable = UniffiVTableCallbackInterfaceBlobSource(
        `chunk`,
        uniffiFree,
    )

    internal fun register(lib: UniffiNativeLib) {
        // The native side can only reach these callbacks once this vtable has been registered.
        lib.uniffi_colophon_ffi_fn_init_callback_vtable_blobsource(vtable)
    }
}

/** A [BlobSource] crosses the boundary as a handle into [handleMap]. */
object FfiConverterTypeBlobSource : FfiConverterCallbackInterface<BlobSource>()
