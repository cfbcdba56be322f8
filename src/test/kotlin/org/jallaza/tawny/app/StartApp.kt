package org.jallaza.tawny.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.jallaza.colophon.stub.LoopbackHome
import org.jallaza.colophon.standin.SoftwareAndroidKeyStore
import org.junit.AfterClass
import org.junit.BeforeClass
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): plays the host's part for the app under Robolectric. It launches the activity named
 * by -Dtawny.activity (MainActivity by default), prints what the screen shows after each step and saves it as a PNG
 * in target/screens. Steps come from -Dtawny.script, a file or steps separated by ';':
 *   tap TEXT          click the node showing TEXT or described as TEXT
 *   type LABEL=TEXT   type TEXT into the field labelled LABEL
 *   back              press back
 *   wait [SECONDS]    let the app work (1 second by default), then wait until idle
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Suppress("UNCHECKED_CAST")
    @get:Rule
    val compose = createAndroidComposeRule(
        Class.forName(System.getProperty("tawny.activity") ?: "org.jallaza.tawny.app.MainActivity") as Class<ComponentActivity>,
    )

    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private val log = StringBuilder()

    @Test
    fun run() {
        val script = System.getProperty("tawny.script").orEmpty()
        val steps = (if (File(script).isFile) File(script).readLines() else script.split(';'))
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        compose.waitForIdle()
        show(0, "start")
        steps.forEachIndexed { index, step ->
            val verb = step.substringBefore(' ')
            val arg = step.substringAfter(' ', "")
            when (verb) {
                "tap" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg), useUnmergedTree = true)
                    .onFirst().performClick()
                "type" -> compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='), substring = true))
                    .onFirst().performTextInput(arg.substringAfter('='))
                "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> {
                    val until = System.currentTimeMillis() + ((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()
                    while (System.currentTimeMillis() < until) {
                        compose.mainClock.advanceTimeBy(100)
                        Thread.sleep(100)
                    }
                }
                else -> error("unknown step: $step")
            }
            compose.waitForIdle()
            show(index + 1, step)
        }
        File(out, "screens.txt").writeText(log.toString())
    }

    companion object {
        private var home: LoopbackHome? = null

        /**
         * The stand-ins a run of the app needs (README, Stand-ins), before the activity starts: the page capture and
         * the passkey provider by their settings (unless given), the Android Keystore's provider, and a home over TLS.
         */
        @JvmStatic
        @BeforeClass
        fun standIns() {
            mapOf(
                "tawny.reader.native" to "org.jallaza.tawny.app.ReaderCaptureStandIn",
                "colophon.passkeys" to "org.jallaza.colophon.stub.SoftwarePasskeys",
            ).forEach { (key, value) -> if (System.getProperty(key) == null) System.setProperty(key, value) }
            SoftwareAndroidKeyStore.install()
            home = LoopbackHome.startTls().also { println("home at ${it.endpoint}") }
        }

        @JvmStatic
        @AfterClass
        fun stopHome() {
            home?.stop()
        }
    }

    private fun show(index: Int, step: String) {
        val lines = StringBuilder("== ${index}: $step\n")
        describe(compose.onRoot().fetchSemanticsNode(), lines)
        val png = File(out, "%02d.png".format(index))
        runCatching {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            compose.runOnUiThread { view.draw(Canvas(bitmap)) }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            lines.append("   (screen saved as ${png.path})\n")
        }.onFailure { lines.append("   (no picture: ${it.message})\n") }
        print(lines)
        log.append(lines)
    }

    private fun describe(node: SemanticsNode, lines: StringBuilder) {
        val config = node.config
        val texts = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val field = config.getOrNull(SemanticsProperties.EditableText)?.text
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val kind = when {
            config.getOrNull(SemanticsActions.SetText) != null -> "field"
            config.getOrNull(SemanticsActions.OnClick) != null ->
                if (config.getOrNull(SemanticsProperties.Disabled) != null) "button, disabled" else "button"
            else -> null
        }
        val shown = listOfNotNull(texts, field?.let { "\"$it\"" }, description?.let { "($it)" }).joinToString(" ")
        if (shown.isNotEmpty() || kind != null) {
            lines.append("   ").append(if (kind != null) "[$kind] " else "").append(shown).append('\n')
        }
        node.children.forEach { describe(it, lines) }
    }
}
