package app.collections.map

import app.collections.persistent.CollectionView
import app.collections.persistent.TrieNode
import app.util.hashFragment

/** A hash-trie map builder, made from a built map's [root] node and [size]; it copies the nodes it changes, so the built map keeps its own. */
class MapBuilder(root: TrieNode, size: Int) {
    var root = root
        private set
    var size = size
        private set
    var modCount = 0
        private set

    fun clear() {
        root = TrieNode.empty
        size = 0
        modCount++
    }

    /** Whether a pair holds [value]: its values view's iterator walks the trie. */
    fun containsValue(value: Any?): Boolean = CollectionView(this).iterator().asSequence().contains(value)

    fun remove(key: Any?) {
        val newRoot = remove(root, key?.hashCode() ?: 0, key, 0)
        if (newRoot !== root) {
            root = newRoot ?: TrieNode.empty
            size--
            modCount++
        }
    }

    /** The node without [key]: the same node when key is absent, null when nothing is left. */
    private fun remove(node: TrieNode, hash: Int, key: Any?, level: Int): TrieNode? {
        val content = node.content
        // Past 30 bits the hash is used up: a collision node, scanned linearly by key.
        if (level * 5 > 30) {
            var i = 0
            while (i < content.size && content[i] != key) i += 2
            return when {
                i >= content.size -> node
                content.size == 2 -> null
                else -> TrieNode(0, 0, content.without(i, 2))
            }
        }
        val bit = 1 shl hashFragment(hash, level * 5)
        if (node.hasBit(bit)) {
            val i = node.dataIndex(bit)
            return when {
                content[i] != key -> node
                content.size == 2 -> null
                else -> TrieNode(node.bitmap xor bit, node.nodeMap, content.without(i, 2))
            }
        }
        if (node.nodeMap and bit == 0) return node
        val i = node.childIndex(bit)
        val child = node.childAt(i)
        val newChild = remove(child, hash, key, level + 1)
        return when {
            newChild === child -> node
            newChild == null -> when (content.size) {
                1 -> null
                else -> TrieNode(node.bitmap, node.nodeMap xor bit, content.without(i, 1))
            }
            // A lone pair takes the place of a node that holds nothing else. Pairs are never moved in
            // among a node's other pairs, so an iterator re-seeking after a removal keeps its order.
            content.size == 1 && newChild.nodeMap == 0 && newChild.content.size == 2 -> TrieNode(node.nodeMap, 0, newChild.content)
            else -> TrieNode(node.bitmap, node.nodeMap, content.copyOf().also { it[i] = newChild })
        }
    }

    /** A copy without the [count] slots from [index]. */
    private fun Array<Any?>.without(index: Int, count: Int): Array<Any?> {
        val result = arrayOfNulls<Any?>(size - count)
        copyInto(result, 0, 0, index)
        copyInto(result, index, index + count, size)
        return result
    }
}
