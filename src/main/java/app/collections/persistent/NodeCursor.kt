package app.collections.persistent

/** A cursor over one trie node's content: its pairs below [limit], then its child nodes. */
abstract class NodeCursor {
    var buffer: Array<Any?> = TrieNode.empty.content
        private set
    var limit = 0
        private set
    var position = 0

    fun reset(buffer: Array<Any?>, limit: Int, position: Int) {
        this.buffer = buffer
        this.limit = limit
        this.position = position
    }

    /** Steps past the pair at [position] and returns what it yields of it. */
    abstract fun next(): Any?
}
