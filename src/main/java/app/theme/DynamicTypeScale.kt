/*
 * Maps text roles to point sizes across size categories and picks a size for a scale factor. Each
 * role has a twelve-entry row, indexed by SizeCategory ordinal, in a default and an accessibility
 * table. closestCategory matches a scale to a column using the body row, and scaledSize reads that
 * column for the role and caps it.
 */
package app.theme

import app.typography.TypeScaling
import kotlin.math.abs

object DynamicTypeScale {
    /**
     * Column 3 of the body row, 17, is the reference that closestCategory divides by, so that
     * column stands for scale 1.0.
     */
    val defaultScales: Map<TextRole, FloatArray> = mapOf(
        TextRole.largeTitle to floatArrayOf(31f, 32f, 33f, 34f, 36f, 38f, 40f, 44f, 48f, 52f, 56f, 60f),
        TextRole.title to floatArrayOf(25f, 26f, 27f, 28f, 30f, 32f, 34f, 38f, 43f, 48f, 53f, 58f),
        TextRole.title2 to floatArrayOf(19f, 20f, 21f, 22f, 24f, 26f, 28f, 34f, 39f, 44f, 50f, 56f),
        TextRole.title3 to floatArrayOf(17f, 18f, 19f, 20f, 22f, 24f, 26f, 31f, 37f, 43f, 49f, 55f),
        TextRole.headline to floatArrayOf(14f, 15f, 16f, 17f, 19f, 21f, 23f, 28f, 33f, 40f, 47f, 53f),
        TextRole.body to floatArrayOf(14f, 15f, 16f, 17f, 19f, 21f, 23f, 28f, 33f, 40f, 47f, 53f),
        TextRole.callout to floatArrayOf(13f, 14f, 15f, 16f, 18f, 20f, 22f, 26f, 32f, 38f, 44f, 51f),
        TextRole.subheadline to floatArrayOf(12f, 13f, 14f, 15f, 17f, 19f, 21f, 25f, 30f, 36f, 42f, 49f),
        TextRole.footnote to floatArrayOf(12f, 12f, 12f, 13f, 15f, 17f, 19f, 23f, 27f, 33f, 38f, 44f),
        TextRole.caption to floatArrayOf(11f, 11f, 11f, 12f, 14f, 16f, 18f, 22f, 26f, 32f, 37f, 43f),
        TextRole.caption2 to floatArrayOf(11f, 11f, 11f, 11f, 13f, 15f, 17f, 20f, 24f, 29f, 34f, 40f),
    )

    val accessibilityScales: Map<TextRole, FloatArray> = mapOf(
        TextRole.largeTitle to floatArrayOf(38f, 39f, 40f, 41f, 43f, 46f, 48f, 52f, 57f, 61f, 66f, 70f),
        TextRole.title to floatArrayOf(31f, 32f, 33f, 34f, 37f, 39f, 41f, 46f, 51f, 57f, 62f, 68f),
        TextRole.title2 to floatArrayOf(24f, 25f, 26f, 28f, 30f, 32f, 34f, 41f, 47f, 52f, 59f, 66f),
        TextRole.title3 to floatArrayOf(22f, 23f, 24f, 25f, 28f, 30f, 32f, 38f, 44f, 51f, 58f, 65f),
        TextRole.headline to floatArrayOf(19f, 20f, 21f, 22f, 24f, 26f, 29f, 34f, 40f, 48f, 56f, 62f),
        TextRole.body to floatArrayOf(19f, 20f, 21f, 22f, 24f, 26f, 29f, 34f, 40f, 48f, 56f, 62f),
        TextRole.callout to floatArrayOf(18f, 19f, 20f, 21f, 23f, 25f, 28f, 32f, 39f, 46f, 52f, 60f),
        TextRole.subheadline to floatArrayOf(16f, 18f, 19f, 20f, 22f, 24f, 28f, 31f, 37f, 43f, 50f, 58f),
        TextRole.footnote to floatArrayOf(16f, 16f, 16f, 18f, 20f, 22f, 24f, 29f, 33f, 40f, 46f, 52f),
        TextRole.caption to floatArrayOf(13f, 13f, 13f, 16f, 19f, 21f, 23f, 28f, 32f, 39f, 44f, 51f),
        TextRole.caption2 to floatArrayOf(13f, 13f, 13f, 13f, 18f, 20f, 22f, 25f, 30f, 35f, 41f, 48f),
    )

    /**
     * Tighter spacing, 1.75 instead of 2, once TypeScaling.scaleOf of the role's base size reaches
     * 28.
     */
    fun lineSpacing(role: TextRole): Float = if (TypeScaling.scaleOf(role.baseSize) >= 28) 1.75f else 2f

    fun closestCategory(scale: Float): SizeCategory {
        // Distance is body size over 17 minus scale; for 1.12, column 4 gives 19/17 ≈ 1.118, off
        // by about 0.002, and beats column 5 at 21/17 ≈ 1.235.
        val body = defaultScales.getValue(TextRole.body)
        // Nearest by body size ratio; on a tie the later category wins.
        return SizeCategory.values().minWith(
            compareBy<SizeCategory> { category -> abs(body[category.ordinal] / body[3] - scale) }
                .thenByDescending { category -> category.ordinal }
        )
    }

    fun scaledSize(role: TextRole, scale: Float, multiplier: Float): Float {
        val category = closestCategory(scale)
        // The table value is a ceiling: with body at scale 1.0 the column gives 17, and a smaller
        // TypeScaling product times multiplier is returned instead; getValue throws for a role
        // missing from the map.
        return minOf(defaultScales.getValue(role)[category.ordinal], TypeScaling.scaleOf(role.baseSize) * multiplier)
    }
}
