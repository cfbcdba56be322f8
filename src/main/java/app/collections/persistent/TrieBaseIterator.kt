/*
 * Iterates a hash trie depth first with one cursor per level, where index names the level whose
 * cursor holds the next entry. Each cursor's limit marks the end of its data slots, and the slots
 * after it hold child nodes. Advance enters those children through descend and leaves an exhausted
 * level by bumping the parent's position.
 */
package app.collections.persistent

abstract class TrieBaseIterator(root: TrieNode, val nodes: Array<NodeCursor>) : Iterator<Any?> {
    var hasMore = true
    var index = 0

    init {
        nodes[0].reset(root.content, Integer.bitCount(root.bitmap) * 2, 0)
        index = 0
        advance()
    }

    fun advance() {
        val currentIndex = index
        val currentNode = nodes[currentIndex]
        if (currentNode.position >= currentNode.limit) {
            var j = currentIndex
            while (j > -1) {
                var moveNext = descend(j)
                val currentNode2 = nodes[j]
                // A -1 while this level still has slots means the descent hit a node with no
                // slots, so the cursor steps to the next slot and tries once more.
                if (moveNext == -1 && currentNode2.position < currentNode2.buffer.size) {
                    currentNode2.position += 1
                    moveNext = descend(j)
                }
                if (moveNext != -1) {
                    index = moveNext
                    return
                }
                if (j > 0) {
                    nodes[j - 1].position += 1
                }
                nodes[j].reset(TrieNode.empty.content, 0, 0)
                j--
            }
            hasMore = false
        }
    }

    fun descend(i: Int): Int {
        val currentNode = nodes[i]
        if (currentNode.position < currentNode.limit) {
            return i
        }
        val buffer = currentNode.buffer
        if (currentNode.position >= buffer.size) {
            return -1
        }
        val node = buffer[currentNode.position] as TrieNode
        // Level 7 lies below the hash bits, so the whole content of that node counts as data.
        if (i == 6) {
            nodes[i + 1].reset(node.content, node.content.size, 0)
        } else {
            nodes[i + 1].reset(node.content, Integer.bitCount(node.bitmap) * 2, 0)
        }
        return descend(i + 1)
    }

    final override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): Any? {
        if (!hasMore) {
            throw NoSuchElementException()
        }
        val item = nodes[index].next()
        advance()
        return item
    }
}
