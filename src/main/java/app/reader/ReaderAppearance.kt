package app.reader

/**
 * As a data class, equality and copy cover only theme and spacing.
 */
internal data class ReaderAppearance(
    val theme: ReaderTheme,
    val spacing: ReaderSpacing,
)
