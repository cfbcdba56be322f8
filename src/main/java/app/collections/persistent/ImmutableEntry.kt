/*
 * Holds a key and a value under the Map.Entry contract: it equals any entry with an equal key and
 * value, and its hash is the xor of both hashes, with null counting as zero.
 */
package app.collections.persistent

open class ImmutableEntry(final override val key: Any?, val storedValue: Any?) : Map.Entry<Any?, Any?> {
    override val value: Any? get() = storedValue

    final override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    final override fun hashCode(): Int {
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
