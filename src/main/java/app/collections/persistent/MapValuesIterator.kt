package app.collections.persistent

import app.collections.map.MapBuilder

/** The values iterator of a [MapBuilder], whose remove takes the entry out of the map. */
class MapValuesIterator(builder: MapBuilder, nodes: Array<NodeCursor>) : MutableTrieIterator(builder, nodes)
