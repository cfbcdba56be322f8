/*
 * Cover entry compared by id, title and source plus imageKey and aspect, which each instance fixes
 * at null and square.
 */
package app.theme

class CoverSpec(val id: String, val title: String, val source: String) {
    val imageKey: String? = null
    val aspect: AspectRatio = AspectRatio.square

    override fun equals(other: Any?): Boolean =
        other is CoverSpec && other.id == id && other.title == title && other.source == source &&
            other.imageKey == imageKey && other.aspect == aspect

    /**
     * Hashes what equals compares, so equal specs hash alike.
     */
    override fun hashCode(): Int = listOf(id, title, source, imageKey, aspect, true).hashCode()

    override fun toString(): String =
        "CoverSpec(id=$id, title=$title, source=$source, imageKey=$imageKey, aspect=$aspect)"
}
