package app.scheme

/**
 * The colours a scheme sets for one appearance, packed as longs: the backgrounds, surfaces,
 * outlines and the text on surfaces.
 */
data class ColorScheme(
    val background: Long,
    val nested: Long,
    val surface: Long,
    val buttonSurface: Long,
    val outline: Long,
    val trackingBg: Long,
    val onSurface: Long,
    val onSurfaceVariant: Long,
)
