package app.collections.persistent

/** A [NodeCursor] yielding each pair's key ([kind] 0), entry (1) or value (2). */
class DispatchCursor(val kind: Int) : NodeCursor() {
    override fun next(): Any? {
        position += 2
        return when (kind) {
            0 -> buffer[position - 2]
            1 -> ImmutableEntry(buffer[position - 2], buffer[position - 1])
            else -> buffer[position - 1]
        }
    }
}
