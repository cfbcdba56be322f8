package app.covers

import androidx.compose.runtime.Composable
import app.theme.ContentPalette
import app.theme.CoverSpec
import cover.CoverComponents

/** A book's cover [size] dp wide: [CoverComponents.CoverCard]. */
@Composable
fun BookCover(cover: CoverSpec, size: Int, palette: ContentPalette) {
    CoverComponents.CoverCard(cover, size = size.toFloat(), palette = palette)
}
