package app.collections

import app.collections.map.MapBuilder
import app.collections.persistent.CollectionView
import app.collections.persistent.TrieNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A map builder's values view: its iterator's remove reshapes the trie and iterates on from where it was. */
class CollectionViewTest {
    @Test
    fun iteratorRemoveLeavesTheMapConsistent() {
        // Int keys hash to themselves: 1 sits in the root; 34 and 1058 share the fragments 2 and 1, so they
        // sit two levels down, under a node holding nothing else.
        val leaf = TrieNode(0b11, 0, arrayOf(34, "b", 1058, "c"))
        val map = MapBuilder(TrieNode(0b10, 0b100, arrayOf(1, "a", TrieNode(0, 0b10, arrayOf(leaf)))), 3)
        val values = CollectionView(map).iterator()
        assertEquals(listOf("a", "b"), listOf(values.next(), values.next()))
        values.remove()
        // "c" is lifted into the middle node; the iterator re-seeks to it there.
        assertEquals("c", values.next())
        assertFalse(values.hasNext())
        assertEquals(2, map.size)
        assertFalse(map.containsValue("b"))
        assertTrue(map.containsValue("c"))
        // The nodes the builder was made from are left as they were.
        assertEquals(listOf(34, "b", 1058, "c"), leaf.content.toList())
    }
}
