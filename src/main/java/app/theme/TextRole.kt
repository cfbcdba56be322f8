package app.theme

/** The text styles of the type scale, with their size at the default size category. */
enum class TextRole(val baseSize: Float) {
    largeTitle(34f),
    title(28f),
    title2(22f),
    title3(20f),
    headline(17f),
    body(17f),
    callout(16f),
    subheadline(15f),
    footnote(13f),
    caption(12f),
    caption2(11f),
}

/** The twelve text size categories, smallest first; large is the default. */
enum class SizeCategory {
    extraSmall, small, medium, large, extraLarge, extraExtraLarge, extraExtraExtraLarge,
    accessibilityMedium, accessibilityLarge, accessibilityExtraLarge, accessibilityExtraExtraLarge,
    accessibilityExtraExtraExtraLarge,
}
