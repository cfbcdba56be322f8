/*
 * Walks a map builder's trie like its base iterator, but also supports remove. It throws
 * ConcurrentModificationException as soon as the map's modCount differs from the count this
 * iterator last saw. After removing the last returned key from the map, it rebuilds its cursor
 * path in the changed trie so that iteration resumes at the entry that was next.
 */
package app.collections.persistent

import app.collections.map.MapBuilder
import app.util.hashFragment
import java.util.NoSuchElementException

open class MutableTrieIterator(val map: MapBuilder, nodes: Array<NodeCursor>) : TrieBaseIterator(map.root, nodes), MutableIterator<Any?> {
    var lastKey: Any? = null
    var canRemove = false
    var expectedModCount = map.modCount

    fun removeFromNode(originalHash: Int, node: TrieNode, key: Any?, shift: Int) {
        val bitPos = shift * 5
        // Past 30 bits the hash is used up, so this level holds a plain list of key/value pairs.
        // The scan steps by 2 over the keys until it meets the key.
        if (bitPos > 30) {
            nodes[shift].reset(node.content, node.content.size, 0)
            while (nodes[shift].buffer[nodes[shift].position] != key) {
                nodes[shift].position += 2
            }
            index = shift
            return
        }
        val bit = 1 shl hashFragment(originalHash, bitPos)
        if (node.hasBit(bit)) {
            val pos = node.dataIndex(bit)
            // Data entries fill the first bitCount * 2 slots as key/value pairs, so that count is
            // the cursor's limit.
            nodes[shift].reset(node.content, Integer.bitCount(node.bitmap) * 2, pos)
            index = shift
        } else {
            val pos2 = node.childIndex(bit)
            val nextNode = node.childAt(pos2)
            nodes[shift].reset(node.content, Integer.bitCount(node.bitmap) * 2, pos2)
            removeFromNode(originalHash, nextNode, key, shift + 1)
        }
    }

    final override fun next(): Any? {
        if (map.modCount != expectedModCount) {
            throw java.util.ConcurrentModificationException()
        }
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val currentNode = nodes[index]
        lastKey = currentNode.buffer[currentNode.position]
        canRemove = true
        return super.next()
    }

    final override fun remove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
        if (hasNext()) {
            // The key that would come next is read before the removal, then located again from the
            // new root by its hash.
            if (hasNext()) {
                val currentNode = nodes[index]
                val key = currentNode.buffer[currentNode.position]
                map.remove(lastKey)
                removeFromNode(key?.hashCode() ?: 0, map.root, key, 0)
            } else {
                throw NoSuchElementException()
            }
        } else {
            map.remove(lastKey)
        }
        lastKey = null
        canRemove = false
        expectedModCount = map.modCount
    }
}
