package com.jallaza.colophon

/** An object that holds a native resource and releases it on [destroy]. */
interface Disposable {
    fun destroy()

    companion object {
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> {
                        for (idx in arg.indices) {
                            val element = arg[idx]
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Map<*, *> -> {
                        for (element in arg.values) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Iterable<*> -> {
                        for (element in arg) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Marks the constructor that wraps a handle the native side returned. */
object UniffiWithHandle

/** Marks the constructor that makes an object with no native side (handle 0). */
object NoHandle

/** Marks the constructor that wraps a handle without a native clone of its own. */
object UniffiWithoutHandle

/** A handle the native side returned, wrapped so it cannot be mistaken for another Long. */
@JvmInline
value class UniffiHandle(val value: Long)
