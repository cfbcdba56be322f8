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
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.lifecycle.Lifecycle
import android.view.KeyEvent
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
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
 *   tap TEXT          click the node showing TEXT or described as TEXT, in the topmost window holding one (an open
 *                     menu or dialog before the screen); a list not showing it yet is scrolled to it first
 *   scroll TEXT       scroll the screen's list until the node showing TEXT is on screen, without clicking it
 *   type LABEL=TEXT   type TEXT into the field labelled LABEL
 *   clear LABEL       empty the field labelled LABEL
 *   back              press back as the device does: the topmost window (a menu or dialog) takes it first
 *   wait [SECONDS]    let the app work (1 second by default), then wait until idle
 *   background [SECONDS]  stop the activity, wait (3 seconds by default) and start it again, as leaving the app does
 *   share URL [TITLE] share URL (and its title) to the app, as another app does through Android's share sheet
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
                // Longer than the screen, so that the reader scrolls and keeps a reading place.
                (2..40).forEach { passages.put(org.json.JSONObject().put("id", "p$it").put("text", "Passage $it.").put("level", 0)) }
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
                "tap" -> find(hasText(arg) or hasContentDescription(arg), true).performClick()
                "scroll" -> find(hasText(arg) or hasContentDescription(arg), true)
                "type" -> find(hasSetTextAction() and hasText(arg.substringBefore('='), substring = true)).performTextInput(arg.substringAfter('='))
                "clear" -> find(hasSetTextAction() and hasText(arg, substring = true)).performTextClearance()
                "approve" -> approve()
                "back" -> (windows().last().root as ViewRootForTest).view.rootView.let { view ->
                    compose.runOnUiThread { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { view.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
                }
                "wait" -> pause(arg.toDoubleOrNull() ?: 1.0)
                "background" -> {
                    compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
                    pause(arg.toDoubleOrNull() ?: 3.0)
                    compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
                }
                "share" -> compose.activityRule.scenario.share(arg.substringBefore(' '), arg.substringAfter(' ', "").ifEmpty { null })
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

    /** Lets the app work for [seconds], then waits until idle. */
    private fun pause(seconds: Double) {
        val until = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < until) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(100)
            // Work resumed on the main thread (after IO, a passkey prompt) runs when it idles.
            compose.waitForIdle()
        }
    }

    /** Each window's root: the activity's first, then each open menu or dialog as it opened. */
    private fun windows() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().sortedBy { kind(it) != null }

    /** "menu" or "dialog" for the root of a menu's or a dialog's window, null for the activity's. */
    private fun kind(node: SemanticsNode): String? = when {
        SemanticsProperties.IsDialog in node.config -> "dialog"
        SemanticsProperties.IsPopup in node.config -> "menu"
        else -> node.children.firstNotNullOfOrNull { kind(it) }
    }

    /** The nodes of the window whose root is [root] (semantics ids are unique across windows). */
    private fun inWindow(root: SemanticsNode) = SemanticsMatcher("in window ${root.id}") { generateSequence(it) { node -> node.parent }.last().id == root.id }

    /**
     * The first node [matcher] matches in the topmost window that holds one, scrolled on screen; with none, the lists
     * of the topmost window are scrolled until one shows it.
     */
    private fun find(matcher: SemanticsMatcher, unmerged: Boolean = false): SemanticsNodeInteraction {
        val roots = windows()
        val root = roots.lastOrNull { compose.onAllNodes(matcher and inWindow(it), unmerged).fetchSemanticsNodes().isNotEmpty() } ?: roots.last().also { top ->
            val lists = compose.onAllNodes(hasScrollToIndexAction() and inWindow(top), unmerged)
            lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(matcher) }.isSuccess }
        }
        return compose.onAllNodes(matcher and inWindow(root), unmerged).onFirst().also { node -> runCatching { node.performScrollTo() } }
    }

    private fun show(index: Int, step: String) {
        val lines = StringBuilder("== ${index}: $step\n")
        windows().forEach { root -> kind(root)?.let { lines.append("   --- $it ---\n") }; describe(root, lines) }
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

/**
 * Shares [text] (with [title] as its subject) to the activity as Android's share sheet delivers it from another app:
 * the app leaves the front, gets the ACTION_SEND intent, comes back.
 */
internal fun ActivityScenario<*>.share(text: String, title: String?) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    title?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
    moveToState(Lifecycle.State.CREATED)
    onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
    moveToState(Lifecycle.State.RESUMED)
}
