package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** A face that sets text at a size and weight. */
fun interface FontWeightResolver {
    fun fontFor(size: TextUnit, weight: FontWeight): TextStyle
}

object Fonts {
    /** The platform's own face. */
    val system = FontWeightResolver { size, weight ->
        TextStyle(fontFamily = FontFamily.Default, fontSize = size, fontWeight = weight)
    }
}

/** How headings are set; the app has the one design. */
enum class HeadingDesign { standard }

/** The shape of a cover. */
enum class AspectRatio { square }

/** A passage's place in the outline: a heading level or plain paragraph. */
interface HeadingLevel
