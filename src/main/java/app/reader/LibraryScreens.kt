package app.reader

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Pieces of the library and pairing screens. */
object LibraryScreens {
    /**
     * Draws [request] as a QR code for the other device's camera: black modules on white, with the standard
     * four-module quiet zone.
     */
    @JvmStatic
    @Composable
    fun qrCode(request: String) {
        val modules = remember(request) {
            QRCodeWriter().encode(request, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 4))
        }
        Canvas(
            Modifier
                .size(240.dp)
                .background(Color.White)
                .semantics { contentDescription = "Pairing request QR code" },
        ) {
            val cell = size.minDimension / modules.width
            for (y in 0 until modules.height) {
                for (x in 0 until modules.width) {
                    if (modules[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
                }
            }
        }
    }

    /** A section caption of the shelf list ("Keep reading", "Up next"). */
    @JvmStatic
    @Composable
    fun caption(text: String) {
        Text(text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /** Reading progress as a whole percent, truncated as the progress bar reads it: 0.587 is "58%". */
    @JvmStatic
    fun formatProgress(fraction: Double): String = "${(fraction.coerceIn(0.0, 1.0) * 100).toInt()}%"
}
