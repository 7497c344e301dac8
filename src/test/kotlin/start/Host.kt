package start

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.smartifyiptvplayer.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendStub
import java.lang.ref.WeakReference

/**
 * The device and its user under Robolectric, for the start command and the tests: points the app
 * at the backend stand-in, launches SplashActivity, follows the Activities the app starts and
 * finishes, reads the screen from the Compose semantics and acts on it.
 */
class Host(backend: BackendStub, tv: Boolean) {
    companion object {
        val help = """
            |commands: tap <text> | tap #<n> | type <text> | field <label>=<text> | field #<n>=<text> | key up|down|left|right|center|back
            |          back | wait <ms> | show | quit
        """.trimMargin()
    }

    val context: Context = ApplicationProvider.getApplicationContext()
    private val roots = mutableListOf<WeakReference<ViewRootForTest>>()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    val current: Activity get() = stack.last().get()

    init {
        ApiAddressStore(context).apply {
            savePrimaryApi(backend.baseUrl)
            saveSecondaryApi(backend.secureBaseUrl)
        }
        // The device trusts the stand-in's certificate, as a device with its CA installed would.
        System.setProperty("javax.net.ssl.trustStore", BackendStub.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", BackendStub.STORE_PASSWORD)
        System.setProperty("smartify.connectivity.probe", backend.baseUrl.removePrefix("http://").trimEnd('/'))
        if (tv) {
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            RuntimeEnvironment.setQualifiers("+television")
            shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        ViewRootForTest.onViewCreatedCallback = { roots += WeakReference(it) }
    }

    /** Starts SplashActivity as the launcher does, without waiting for what it does next. */
    fun start() {
        stack += Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    fun launch() {
        start()
        settle()
    }

    /** Starts the Activity of [intent], as the app's own startActivity would (a test's way in past the start). */
    fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        settle()
    }

    fun command(line: String) {
        val (name, arg) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (name) {
            "tap" -> tap(arg)
            "type" -> nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.contains(SemanticsActions.SetText) }
                ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(arg)) } ?: println("! no focused field")
            "field" -> arg.split('=', limit = 2).let { field(it[0], it.getOrElse(1) { "" }) }
            "key" -> key(arg)
            "back" -> key("back")
            "wait" -> Thread.sleep(arg.toLongOrNull() ?: 1000)
            "show", "" -> Unit
            else -> println(help)
        }
    }

    /**
     * Taps the last (top-most) clickable whose text holds [text], or else the first clickable after
     * that text (an icon button beside it); "#n" taps the n-th clickable.
     */
    fun tap(text: String) {
        val all = nodes()
        val node = text.removePrefix("#").toIntOrNull()?.takeIf { text.startsWith("#") }
            ?.let { n -> all.filter { it.config.contains(SemanticsActions.OnClick) }.getOrNull(n - 1) }
            ?: all.lastOrNull { label(it).contains(text, ignoreCase = true) && it.config.contains(SemanticsActions.OnClick) }
            ?: all.indexOfLast { label(it).contains(text, ignoreCase = true) }.takeIf { it >= 0 }
                ?.let { at -> all.drop(at).firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
            ?: return println("! nothing to tap: $text")
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Fills the first field whose label holds [label], or the n-th field for "#n" (a field with no label). */
    fun field(label: String, text: String) {
        val fields = nodes().filter { it.config.contains(SemanticsActions.SetText) }
        val node = (label.removePrefix("#").toIntOrNull()?.takeIf { label.startsWith("#") }?.let { fields.getOrNull(it - 1) }
            ?: fields.firstOrNull { label(it).contains(label, ignoreCase = true) })
            ?: return println("! no field: $label")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        settle()
    }

    private fun key(name: String) {
        val code = when (name) {
            "up" -> KeyEvent.KEYCODE_DPAD_UP
            "down" -> KeyEvent.KEYCODE_DPAD_DOWN
            "left" -> KeyEvent.KEYCODE_DPAD_LEFT
            "right" -> KeyEvent.KEYCODE_DPAD_RIGHT
            "center" -> KeyEvent.KEYCODE_DPAD_CENTER
            "back" -> KeyEvent.KEYCODE_BACK
            else -> return println("! unknown key: $name")
        }
        // The key goes to the top window, as on a device: a dialog over the screen gets it first.
        val top = roots.mapNotNull { it.get() }.lastOrNull { it.view.isAttachedToWindow && activityOf(it.view.context) === current }
            ?.view?.rootView ?: current.window.decorView
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /** Runs the main thread until the app is quiet, following started and finished Activities. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun settle(rounds: Int = 40) {
        repeat(rounds) {
            // Runs the due main-thread tasks, at most a bounded number: an endless animation (a
            // spinner) always has one more frame due and would hold idle() for ever.
            val looper = shadowOf(Looper.getMainLooper())
            var tasks = 0
            while (!looper.isIdle && tasks++ < 300) looper.runOneTask()
            // Lays out what changed, as a device's next draw does: the host window has no surface
            // to draw on, and Compose measures new nodes (a lazy list's rows) when drawn.
            roots.mapNotNull { it.get() }.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
            val next = shadowOf(current).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                // The screen below stops first: a stopped screen's frame clock pauses, so its
                // spinner does not hold the new screen's first idle for ever.
                val previous = stack.last().pause().stop()
                stack += Robolectric.buildActivity(type, next).setup()
                if (previous.get().isFinishing) stack.remove(previous.destroy())
            } else if (current.isFinishing && stack.size > 1) {
                stack.removeLast().pause().stop().destroy()
                while (stack.size > 1 && current.isFinishing) stack.removeLast().destroy()
                stack.last().restart().resume()
            } else {
                Thread.sleep(50)
            }
        }
    }

    /**
     * Ends the run as the system ends the app's task: destroys every Activity, so their scopes
     * cancel what they started, and runs the main-thread tasks that leaves due.
     */
    fun close() {
        while (stack.isNotEmpty()) stack.removeLast().let { runCatching { it.pause().stop().destroy() } }
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!looper.isIdle && tasks++ < 300) looper.runOneTask()
    }

    /** Settles until [done] holds or about [millis] pass. */
    fun awaitUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (done()) return true
            settle(5)
        }
        return done()
    }

    fun nodes(): List<SemanticsNode> = roots.mapNotNull { it.get() }
        .filter { it.view.isAttachedToWindow && activityOf(it.view.context) === current }
        .flatMap { root -> flatten(root.semanticsOwner.rootSemanticsNode) }

    /** Every text on the current screen. */
    fun texts(): List<String> = nodes().map { label(it) }.filter { it.isNotBlank() }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }

    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text
    ).joinToString(" ")

    /** Prints the current Activity and, in screen order, each text, field and button on it. */
    fun show() {
        val config = current.resources.configuration
        val direction = if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) "right to left" else "left to right"
        println("== ${current.javaClass.simpleName} (${config.locales[0].language}, $direction)${if (current.isFinishing) " (finishing)" else ""}")
        for (node in nodes()) {
            val text = label(node)
            val focused = if (node.config.getOrNull(SemanticsProperties.Focused) == true) " *focused*" else ""
            when {
                node.config.contains(SemanticsActions.SetText) -> println("  [field] $text$focused")
                node.config.contains(SemanticsActions.OnClick) -> println("  [button] $text$focused")
                text.isNotBlank() -> println("  $text$focused")
            }
        }
    }
}
