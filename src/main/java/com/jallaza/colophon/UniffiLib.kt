package com.jallaza.colophon

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The native functions of colophon_ffi, as the bindings call them. By default they are bound
 * through JNA to the native library named by the system property `colophon.ffi.library`
 * (default "colophon_ffi"); the system property `colophon.ffi` names a class implementing
 * [UniffiNativeLib] to load in its place. Both are read once, when UniffiLib is first used.
 */
interface UniffiNativeLib : Library {
    fun ffi_colophon_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_colophon_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
}

object UniffiLib {
    // Loaded on the first native call, not when UniffiLib is touched: objects made with NoHandle
    // and the converters keep working where the library is missing.
    private val loaded: Result<UniffiNativeLib> by lazy { runCatching { create() } }

    private val lib: UniffiNativeLib
        get() = loaded.getOrThrow()

    val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }

    /** Loads the implementation the settings name (see [UniffiNativeLib]). */
    @JvmStatic
    fun create(): UniffiNativeLib {
        val replacement = System.getProperty("colophon.ffi")
        if (!replacement.isNullOrEmpty()) {
            return Class.forName(replacement).getDeclaredConstructor().newInstance() as UniffiNativeLib
        }
        return Native.load(System.getProperty("colophon.ffi.library", "colophon_ffi"), UniffiNativeLib::class.java)
    }

    // Without a library, buffers are plain native memory: none can have come from the library.
    fun ffi_colophon_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue =
        loaded.getOrNull()?.ffi_colophon_ffi_rustbuffer_alloc(size, uniffi_out_err)
            ?: RustBuffer.create(size.toULong(), 0UL, Pointer(Native.malloc(maxOf(size, 1L))))

    fun ffi_colophon_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit =
        loaded.getOrNull()?.ffi_colophon_ffi_rustbuffer_free(buf, uniffi_out_err)
            ?: buf.data?.let { Native.free(Pointer.nativeValue(it)) } ?: Unit
}
