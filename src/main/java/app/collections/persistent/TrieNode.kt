package app.collections.persistent

/** A hash-trie node: the key/value pairs of [bitmap]'s slots, then the child nodes of [nodeMap]'s slots; a collision node has neither map and holds only pairs. */
class TrieNode(val bitmap: Int, val nodeMap: Int, val content: Array<Any?>) {
    fun hasBit(bit: Int): Boolean = bitmap and bit != 0

    fun dataIndex(bit: Int): Int = Integer.bitCount(bitmap and (bit - 1)) * 2

    fun childIndex(bit: Int): Int = Integer.bitCount(bitmap) * 2 + Integer.bitCount(nodeMap and (bit - 1))

    fun childAt(index: Int): TrieNode = content[index] as TrieNode

    companion object {
        val empty = TrieNode(0, 0, arrayOf())
    }
}
