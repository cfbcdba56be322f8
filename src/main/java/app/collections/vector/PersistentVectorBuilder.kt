package app.collections.vector

/** An ordered map builder over key and value arrays, shared with the map it was made from until [ensureMutable] copies them. */
class PersistentVectorBuilder(keys: Array<Any?>, values: Array<Any?>) {
    private var keys = keys
    private var values = values
    private var shared = true
    var size = keys.size
        private set
    var modCount = 0
        private set

    /** Makes the storage this builder's own, so a change can't reach the map it was made from. */
    fun ensureMutable() {
        if (shared) {
            keys = keys.copyOf()
            values = values.copyOf()
            shared = false
        }
    }

    fun isEmpty(): Boolean = size == 0

    fun clear() {
        keys = arrayOf()
        values = arrayOf()
        shared = false
        size = 0
        modCount++
    }

    fun containsValue(value: Any?): Boolean = indexOf(value) >= 0

    /** The index of the first pair holding [value], or -1. */
    fun indexOf(value: Any?): Int {
        for (i in 0 until size) {
            if (values[i] == value) return i
        }
        return -1
    }

    fun keyAt(index: Int): Any? = keys[index]

    fun valueAt(index: Int): Any? = values[index]

    /** Removes the pair at [index], moving the later pairs down one. */
    fun removeAt(index: Int) {
        ensureMutable()
        System.arraycopy(keys, index + 1, keys, index, size - index - 1)
        System.arraycopy(values, index + 1, values, index, size - index - 1)
        size--
        keys[size] = null
        values[size] = null
        modCount++
    }
}
