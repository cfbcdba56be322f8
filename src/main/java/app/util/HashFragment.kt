package app.util

/** The 5-bit fragment of [hash] that starts at bit [shift]: a hash-trie node's slot for it. */
fun hashFragment(hash: Int, shift: Int): Int = (hash ushr shift) and 31
