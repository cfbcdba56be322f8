package app.reader

/**
 * The reader's colour themes, stored by name under "theme" in the "reader-appearance" preferences.
 * applyAppearanceTheme picks the palette by ordinal: Original keeps the app's scheme, Sepia is warm paper
 * (dark brown when the system is dark), Quiet is always dark.
 */
enum class ReaderTheme {
    Original,
    Sepia,
    Quiet,
}
