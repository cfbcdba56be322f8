package org.jallaza.tawny.app

import app.library.deviceSession
import android.app.Activity
import android.graphics.Bitmap
import com.jallaza.colophon.session.KeyCustody
import com.jallaza.colophon.session.registerPasskey
import org.jallaza.colophon.keys.CredentialManagerAdapter
import org.jallaza.colophon.keys.PasskeyProvider
import org.jallaza.colophon.session.PasskeyController
import org.robolectric.Robolectric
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
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.library.libraryClient
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.HomeConfiguration
import com.jallaza.colophon.stub.LoopbackHome
import java.util.Base64
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.jallaza.colophon.standin.SoftwareAndroidKeyStore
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
 *   approve           the other device (-Dtawny.otherDevice) approves the pairing request shown; in the
 *                     steps, {invitation} stands for its library's invitation and {code} for its library code
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * With -Dtawny.otherDevice, the host also plays another device that holds a library on the home stand-in, with
     * one saved article; it prints the library's invitation, and the step `approve` has it approve the pairing
     * request the screen shows.
     */
    @get:Rule(order = 0)
    val otherDevice = object : ExternalResource() {
        override fun before() {
            SoftwareAndroidKeyStore.install()
            home = LoopbackHome.startTls(names = listOf("colophon-cloud.vendor.example")).also { println("home at ${it.endpoint}") }
            if (System.getProperty("tawny.otherDevice") == null) return
            // The owner's passkey, for the app's "Use passkey" (SessionConnector's relying party).
            val owner = ownerPasskey("id.sessions.example")
            val session = deviceSession("other-device", CLOUD + "reading", owner)
            runBlocking {
                session.create()
                session.appointHomes(listOf(HomeConfiguration(CLOUD + "reading")), null)
                libraryClient(session).captureLink("item-1", "https://example.org/a", "A page")
                val passages = org.json.JSONArray().put(org.json.JSONObject().put("id", "p1").put("text", "The first passage.").put("level", 0))
                app.invite.finalSave(session, "item-1", "src-1", "https://example.org/a", "2026-12-16T20:00:00Z", ByteArray(0),
                    org.json.JSONObject().put("title", "A page").put("passages", passages).toString().toByteArray()) { true }
                session.syncNow()
            }
            other = session
            invitation = "CTJ2.${session.libraryId}.1.${"ab".repeat(32)}.reading." +
                Base64.getUrlEncoder().withoutPadding().encodeToString(CLOUD.toByteArray()) +
                "." + runBlocking { KeyCustody.keyId(owner) }
            println("invitation: $invitation")
        }

        override fun after() {
            other?.close()
            other = null
            home?.stop()
        }
    }

    /** Registers a passkey for [rp] with the passkey stand-in, as the library's owner key. */
    private fun ownerPasskey(rp: String): PasskeyController {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return PasskeyController(PasskeyProvider.restore(registerPasskey(activity, rp), CredentialManagerAdapter(activity)), listOf("https://$rp"))
    }

    /** The home stand-in, answering for the invitations' home. */
    private var home: LoopbackHome? = null

    private var other: ColophonSession? = null

    /** The other device's invitation; a step's `{invitation}` stands for it, `{code}` for the library code it shows. */
    private var invitation = ""

    /** The other device scans the request (the CTR1. text on the screen) and grants it the saved articles. */
    private fun approve() {
        val session = checkNotNull(other) { "no other device: run with -Dtawny.otherDevice" }
        val token = compose.onAllNodes(hasText("CTR1.", substring = true), useUnmergedTree = true).onFirst()
            .fetchSemanticsNode().config[SemanticsProperties.Text].first { it.text.startsWith("CTR1.") }.text
        val request = InflaterInputStream(Base64.getUrlDecoder().decode(token.removePrefix("CTR1.")).inputStream(), Inflater(true)).readBytes()
        runBlocking {
            val scanned = session.scanRequest(request)
            session.approve(scanned.request, scanned.pairing, """{"records":[{"namespace":"reading.saved","access":"write"}]}""")
            session.syncNow()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @get:Rule(order = 1)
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
        steps.map { it.replace("{invitation}", invitation).replace("{code}", invitation.drop(5).take(8).uppercase()) }.forEachIndexed { index, step ->
            val verb = step.substringBefore(' ')
            val arg = step.substringAfter(' ', "")
            when (verb) {
                "tap" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg), useUnmergedTree = true)
                    .onFirst().also { node -> runCatching { node.performScrollTo() } }.performClick()
                "type" -> compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='), substring = true))
                    .onFirst().also { node -> runCatching { node.performScrollTo() } }.performTextInput(arg.substringAfter('='))
                "approve" -> approve()
                "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> {
                    val until = System.currentTimeMillis() + ((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()
                    while (System.currentTimeMillis() < until) {
                        compose.mainClock.advanceTimeBy(100)
                        Thread.sleep(100)
                        // Work resumed on the main thread (after IO, a passkey prompt) runs when it idles.
                        compose.waitForIdle()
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
        private const val CLOUD = "https://colophon-cloud.vendor.example/v1/libraries/"

        /**
         * The stand-ins a run of the app needs (README, Stand-ins), before the activity starts: the page capture and
         * the passkey provider by their settings (unless given); the Keystore's provider and a home over TLS come with
         * each run (otherDevice).
         */
        @JvmStatic
        @BeforeClass
        fun standIns() {
            mapOf(
                "tawny.reader.native" to "org.jallaza.tawny.app.ReaderCaptureStandIn",
                "colophon.passkeys" to "org.jallaza.colophon.stub.SoftwarePasskeys",
            ).forEach { (key, value) -> if (System.getProperty(key) == null) System.setProperty(key, value) }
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
