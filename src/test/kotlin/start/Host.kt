package start

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.input.InputManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.smartifyiptvplayer.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import stubs.iptv.IptvStub
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The device and its user under Robolectric, for the start command and the tests: points the app
 * at the backend stand-in, launches SplashActivity, follows the Activities the app starts and
 * finishes, reads the screen from the Compose semantics and acts on it. Its clock (the main
 * looper's, which delays and the player stand-in follow) moves with the wall clock, as a device's
 * does; an endless animation never holds it. Only the top window takes touches; once the last
 * screen has finished the app is closed, and in the background or closed it takes no input.
 * [iptv], where given, goes offline with the device and can fail on its own (`provider off`).
 */
@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
class Host(private val backend: BackendStub, private val tv: Boolean, private val iptv: IptvStub? = null) {
    companion object {
        val help = """
            |commands: tap <text> | tap #<n> | hold <text> | type <text> | field <label>=<text> | field #<n>=<text> | set #<n>=<0..1>
            |          key up|down|left|right|center|back | back | scroll down|up | leave | return | launch
            |          offline | online | provider off|on | wait <ms> | show | quit
        """.trimMargin()

        /** The remote's id among the input devices: a D-pad (with Back), not a virtual keyboard. */
        private const val REMOTE = 1

        /** A device's frame: the host's clock moves on by at most this much before it runs what fell due. */
        private val FRAME = Duration.ofMillis(16)

        /** Threads whose work the screen waits for: coroutines' workers, HTTP calls, the player opening its media. */
        private val workers = listOf("DefaultDispatcher-worker", "OkHttp", "libVLC")

        /** The packages of the platform and the coroutines library, whose frames are no work of the app's. */
        private val libraries = listOf("java.", "jdk.", "sun.", "kotlin.", "kotlinx.")

        /** The coroutines library's timer (its DefaultExecutor) and the time to its next pause, in nanoseconds. */
        private val timer = Class.forName("kotlinx.coroutines.DefaultExecutor").getField("INSTANCE").get(null)
        private val nextTime = Class.forName("kotlinx.coroutines.EventLoopImplBase").getDeclaredMethod("getNextTime").apply { isAccessible = true }
    }

    val context: Context = ApplicationProvider.getApplicationContext()
    private val roots = mutableListOf<WeakReference<ViewRootForTest>>()
    private val frames = mutableListOf<PausableMonotonicFrameClock>()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val startedBy = HashMap<Activity, Intent>()

    /** The last screen of a closed app. */
    private var ended: Activity? = null
    val current: Activity get() = stack.lastOrNull()?.get() ?: ended ?: throw NoSuchElementException("the app has not started")
    private val closed get() = stack.isEmpty()

    /** Whether the app is in the background (Home pressed), and its screen in picture-in-picture there. */
    private var left = false
    private val pictureInPicture get() = shadowOf(current).let { ShadowActivity::class.java.getDeclaredField("isInPictureInPictureMode").run { isAccessible = true; getBoolean(it) } }

    /** The wall clock's reading when the host's clock last followed it. */
    private var synced = System.nanoTime()
    private var toastsSeen = 0
    private var messagesShown = emptySet<String>()

    /** Each field's label as last seen while the field was empty: a placeholder shows only then. */
    private val fieldLabels = HashMap<Int, String>()

    /** The connectivity probe's target: a port that is open while the device is online. */
    private var probe = openProbe(0)
    private var offline = false
    private var providerOff = false

    init {
        ApiAddressStore(context).apply {
            savePrimaryApi(backend.baseUrl)
            saveSecondaryApi(backend.secureBaseUrl)
        }
        // The device trusts the stand-in's certificate, as a device with its CA installed would.
        System.setProperty("javax.net.ssl.trustStore", BackendStub.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", BackendStub.STORE_PASSWORD)
        System.setProperty("smartify.connectivity.probe", "127.0.0.1:${probe.localPort}")
        // The remote: key events from a D-pad device, which Compose lets move focus out of a text field.
        shadowOf(context.getSystemService(InputManager::class.java)).addInputDevice(
            InputDeviceBuilder.newBuilder().setId(REMOTE).setName("remote").setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD).build()
        )
        if (tv) {
            // A TV has no touch screen: its windows are never in touch mode, so no key only leaves it.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            // A TV's screen: 1920x1080 pixels at xhdpi, 960x540 dp in landscape.
            RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-xhdpi")
            shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        // Each window's compositions end an endless animation as it starts (a spinner, a cursor's
        // blink): the host draws a frame each time one is asked for and moves its clock on by
        // a frame, so endless frames would hold it and race its clock ahead. Their frames run in
        // the host's own rounds only (see [runDue]), and their pauses (an effect's `delay`) on the
        // host's clock, after the frames due before them.
        WindowRecomposerPolicy.setFactory { window ->
            val clock = PausableMonotonicFrameClock(AndroidUiDispatcher.CurrentThread[MonotonicFrameClock]!!).apply { pause() }
            frames += clock
            val dispatcher = LooperDelays(AndroidUiDispatcher.CurrentThread[ContinuationInterceptor] as CoroutineDispatcher)
            window.createLifecycleAwareWindowRecomposer(NoEndlessAnimations + clock + dispatcher)
        }
        ViewRootForTest.onViewCreatedCallback = { roots += WeakReference(it) }
    }

    /** Ends an endless animation as it starts: with no display to watch, it would only hold the host. */
    private object NoEndlessAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("endless animation")
    }

    /**
     * The windows' dispatcher, whose pauses run on the main looper's clock (through Dispatchers.Main,
     * as a view model's pauses do), not on the coroutines library's own wall-clock timer.
     */
    @OptIn(InternalCoroutinesApi::class)
    private class LooperDelays(private val ui: CoroutineDispatcher) : CoroutineDispatcher(), Delay by Dispatchers.Main as Delay {
        override fun isDispatchNeeded(context: CoroutineContext) = ui.isDispatchNeeded(context)
        override fun dispatch(context: CoroutineContext, block: Runnable) = ui.dispatch(context, block)
    }

    /** Starts SplashActivity as the launcher does, without waiting for what it does next. */
    fun start() {
        if (probe.isClosed && !offline) probe = openProbe(probe.localPort)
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

    /** Runs one command of [help], then settles until the screen is idle. */
    fun command(line: String) {
        val (name, arg) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        follow()
        // A closed app, or one in the background, takes no touch and no key.
        if (name in setOf("tap", "hold", "type", "field", "set", "key", "back", "scroll", "leave") && (closed || left)) {
            return println(if (closed) "! the app is closed (launch opens it)" else "! the app is in the background (return brings it back)")
        }
        when (name) {
            "tap" -> act(arg, SemanticsActions.OnClick)
            "hold" -> act(arg, SemanticsActions.OnLongClick)
            "type" -> touchable().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.contains(SemanticsActions.SetText) }
                ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(arg)) } ?: println("! no focused field")
            "field" -> arg.split('=', limit = 2).let { fill(it[0], it.getOrElse(1) { "" }) }
            "set" -> slide(arg)
            "key" -> key(arg)
            "back" -> key("back")
            "scroll" -> scroll(arg)
            "leave" -> leave()
            "return" -> comeBack()
            // The app's icon: it opens a closed app, and brings one in the background back.
            "launch" -> if (left) comeBack() else if (closed) start() else println("! the app is open")
            "offline", "online" -> network(name == "online")
            "provider" -> if (arg == "off" || arg == "on") provider(arg == "on") else println("! provider off|on")
            "wait" -> (arg.toLongOrNull() ?: 1000).let { millis ->
                val end = System.currentTimeMillis() + millis
                while (System.currentTimeMillis() < end) settle(1)
            }
            "show", "" -> Unit
            else -> println(help)
        }
        settle()
    }

    fun tap(text: String) {
        act(text, SemanticsActions.OnClick)
        settle()
    }

    /**
     * What takes a touch: the nodes of the top window that takes focus (a dialog over its screen,
     * which keeps touches from the screen below) and of the popups over it.
     */
    private fun touchable(): List<SemanticsNode> {
        val windows = windows()
        return windows.drop(windows.indexOfLast { focusable(it) }.coerceAtLeast(0)).flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Taps (or long-presses) the last (top-most) enabled control whose text holds [text], or else
     * the first control after that text (an icon button beside it); "#n" takes the n-th control.
     */
    private fun act(text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<() -> Boolean>>) {
        val all = touchable()
        fun enabled(node: SemanticsNode) = node.config.contains(action) && !node.config.contains(SemanticsProperties.Disabled)
        val node = text.removePrefix("#").toIntOrNull()?.takeIf { text.startsWith("#") }
            ?.let { n -> all.filter { it.config.contains(action) }.getOrNull(n - 1) }
            ?: all.lastOrNull { label(it).contains(text, ignoreCase = true) && enabled(it) }
            ?: all.lastOrNull { label(it).contains(text, ignoreCase = true) && it.config.contains(action) }
            ?: all.indexOfLast { label(it).contains(text, ignoreCase = true) }.takeIf { it >= 0 }
                ?.let { at -> all.drop(at).firstOrNull { it.config.contains(action) } }
            ?: return println("! nothing to ${if (action == SemanticsActions.OnClick) "tap" else "hold"}: $text")
        // A disabled control does nothing when touched.
        if (node.config.contains(SemanticsProperties.Disabled)) return println("! not enabled: ${label(node).ifBlank { text }}")
        node.config[action].action?.invoke()
    }

    /**
     * Fills the first field whose label holds [label], or the n-th field for "#n" (a field with no
     * label); on a TV as a remote user does, with the focus in the field while its text changes.
     */
    fun field(label: String, text: String) {
        fill(label, text)
        settle()
    }

    private fun fill(label: String, text: String) {
        val fields = touchable().filter { it.config.contains(SemanticsActions.SetText) }
        val node = (label.removePrefix("#").toIntOrNull()?.takeIf { label.startsWith("#") }?.let { fields.getOrNull(it - 1) }
            ?: fields.firstOrNull { label(it).contains(label, ignoreCase = true) || fieldLabels[it.id].orEmpty().contains(label, ignoreCase = true) })
            ?: return println("! no field: $label")
        if (!tv) {
            node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
            return
        }
        // A remote user moves the focus into the field before typing, and on with Down after it.
        fun field() = touchable().firstOrNull { it.id == node.id }
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        settle()
        field()?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
        settle()
        if (field()?.config?.getOrNull(SemanticsProperties.Focused) == true) key("down")
    }

    /** Moves the n-th slider ("#n=<0..1>") to that point of its range, through its own progress action. */
    private fun slide(arg: String) {
        val (which, point) = arg.split('=', limit = 2).let { it[0] to it.getOrNull(1)?.toFloatOrNull() }
        val node = which.removePrefix("#").toIntOrNull()?.let { n -> touchable().filter { it.config.contains(SemanticsActions.SetProgress) }.getOrNull(n - 1) }
        if (node == null || point == null || point !in 0f..1f) return println("! set #<n>=<0..1> (the n-th slider)")
        val range = node.config[SemanticsProperties.ProgressBarRangeInfo].range
        node.config[SemanticsActions.SetProgress].action?.invoke(range.start + point * (range.endInclusive - range.start))
    }

    /**
     * Presses a key as a remote does: a D-pad key (or Back) goes down and up to the focused window,
     * through its ViewRootImpl as the system delivers input, which leaves touch mode and moves the
     * focus to the next view when the views leave a D-pad key unhandled.
     */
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
        // The top window that takes focus: a dialog over the screen gets the key first; a popup
        // that takes no focus does not.
        val window = windows().lastOrNull { focusable(it) }?.view?.rootView ?: current.window.decorView
        val source = if (code == KeyEvent.KEYCODE_BACK) InputDevice.SOURCE_KEYBOARD else InputDevice.SOURCE_DPAD
        val viewRoot = window.parent
        // The window manager gives the top window the input focus (a dialog's, over its screen's).
        if (!window.hasWindowFocus()) viewRoot.javaClass.getMethod("windowFocusChanged", Boolean::class.java).invoke(viewRoot, true)
        val down = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0, REMOTE, 0, 0, source)
            shadowOf(event).setDevice(InputDevice.getDevice(REMOTE))
            viewRoot.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java).invoke(viewRoot, event)
            runDue()
        }
    }

    /** Scrolls the top-most vertical list or page by most of its height. */
    private fun scroll(direction: String) {
        val sign = when (direction) {
            "down" -> 1
            "up" -> -1
            else -> return println("! scroll down|up")
        }
        val node = touchable().lastOrNull { it.config.contains(SemanticsActions.ScrollBy) && it.config.contains(SemanticsProperties.VerticalScrollAxisRange) }
            ?: return println("! nothing to scroll")
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, sign * node.size.height * 0.8f)
    }

    /**
     * Home pressed: the app goes to the background. The screen hears that its user leaves, and
     * goes to picture-in-picture if it asks for it (then it only pauses), else it pauses and stops.
     */
    private fun leave() {
        left = true
        val controller = stack.last().userLeaving()
        if (current.hasWindowFocus()) controller.windowFocusChanged(false)
        if (pictureInPicture) {
            current.onPictureInPictureModeChanged(true, current.resources.configuration)
            controller.pause()
        } else {
            controller.pause().stop()
        }
    }

    /** Back to the foreground: the screen (from picture-in-picture, full screen again) resumes. */
    private fun comeBack() {
        if (!left) return println("! not in the background")
        left = false
        if (pictureInPicture) {
            shadowOf(current).let { ShadowActivity::class.java.getDeclaredField("isInPictureInPictureMode").run { isAccessible = true; setBoolean(it, false) } }
            current.onPictureInPictureModeChanged(false, current.resources.configuration)
            stack.last().resume()
        } else {
            stack.last().restart().resume()
        }
    }

    /**
     * The device's network goes down or comes back: the connectivity probe's target closes or
     * opens (on the same port), the backend (and the provider) stop answering or answer again, and
     * the system's connectivity service tells its listeners.
     */
    private fun network(online: Boolean) {
        if (online != offline) return println("! already ${if (online) "online" else "offline"}")
        offline = !online
        probe.close()
        if (online) probe = openProbe(probe.localPort)
        backend.answering = online
        iptv?.answering = online && !providerOff
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val before = connectivity.activeNetwork
        shadowOf(connectivity).setDefaultNetworkActive(online)
        (connectivity.activeNetwork ?: before)?.let { network ->
            shadowOf(connectivity).networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
        }
    }

    /** The probe's target takes each connection and closes it, as a reachable address does: unaccepted ones would fill its backlog. */
    private fun openProbe(port: Int) = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress("127.0.0.1", port))
        thread(isDaemon = true, name = "connectivity probe") { runCatching { while (true) accept().close() } }
    }

    /** The IPTV provider stops answering (its port kept), or answers again. */
    private fun provider(on: Boolean) {
        val stub = iptv ?: return println("! no provider in this run")
        providerOff = !on
        stub.answering = on && !offline
    }

    /**
     * Moves the host's clock on by the wall time since it last did, so delays and frames fall due:
     * a frame at a time, running what falls due in each, as a device's frames come every 16 ms, so a
     * pause ends after the frames due before it (up to 3 seconds; a longer gap is passed at once).
     */
    private fun follow() {
        val now = System.nanoTime()
        var behind = Duration.ofNanos(now - synced)
        synced = now
        var steps = 0
        while (behind > FRAME && steps++ < 190) {
            ShadowSystemClock.advanceBy(FRAME)
            behind -= FRAME
            runDue()
            // A message that shows and goes while the clock catches up is printed too.
            messages()
        }
        ShadowSystemClock.advanceBy(behind)
    }

    /**
     * Runs the due main-thread tasks, at most a bounded number, and lays out what each changed, as a
     * device's draw after each frame does: the host window has no surface to draw on, and Compose
     * measures new nodes (a lazy list's rows) and places scrolled ones when drawn; a scroll's next
     * step (the TV list's bring-into-view) reads where its rows now are. The windows' frames run
     * here only, not in the idles that Robolectric runs inside a focus change, a pause or a key,
     * where nothing lays them out and a scroll that never settles would hold the host for ever.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun runDue() {
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        val layout = { roots.mapNotNull { it.get() }.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() } }
        frames.forEach { it.resume() }
        while (!looper.isIdle && tasks++ < 300) { looper.runOneTask(); layout() }
        frames.forEach { it.pause() }
        layout()
        // The window manager gives the top screen's window the input focus once it is drawn.
        if (!left && !closed && current.window.decorView.isAttachedToWindow && !current.hasWindowFocus()) {
            stack.last().windowFocusChanged(true)
        }
    }

    /**
     * Whether the app works in the background: a coroutine worker, an HTTP call or the player's
     * opening runs, or a coroutine worker waits inside the app's own code (a retry's pause).
     */
    private fun working() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread.state == Thread.State.RUNNABLE && workers.any { thread.name.startsWith(it) } ||
            thread.name.startsWith("DefaultDispatcher-worker") && stack.any { frame -> libraries.none { frame.className.startsWith(it) } }
    }

    /**
     * Whether the coroutines library's own timer, which a pause on a background dispatcher waits on
     * (the connectivity check's second before its retry), has a pause due by [until] (System.nanoTime).
     */
    private fun timerDue(until: Long): Boolean {
        val next = nextTime.invoke(timer) as Long
        return next != Long.MAX_VALUE && System.nanoTime() + next <= until
    }

    /**
     * Runs the main thread until the screen is idle: what it shows does not change, no Activity
     * starts or finishes and no work runs in the background for a quarter second, and the pauses
     * due within a second of its start, or of a change on the screen in that second, have run (or
     * [rounds] rounds of 20 ms pass), following started and finished Activities; a timer that
     * ticks on without changing the screen (a countdown's quarter-second loop) does not hold it.
     * The last screen finishing closes the app.
     */
    fun settle(rounds: Int = 250) {
        var quietSince = System.currentTimeMillis()
        val started = SystemClock.uptimeMillis()
        var changed = started
        val startedNanos = System.nanoTime()
        var shown: Int? = null
        repeat(rounds) {
            follow()
            runDue()
            val screen = messages()
            var busy = screen != shown
            if (busy && SystemClock.uptimeMillis() <= started + 1000) changed = SystemClock.uptimeMillis()
            shown = screen
            val next = if (closed) null else shadowOf(current).nextStartedActivity
            if (next != null) {
                open(next)
                busy = true
            } else if (!closed && current.isFinishing) {
                busy = true
                val done = end(stack.removeLast()).get()
                val finished = shadowOf(done)
                while (!closed && current.isFinishing) end(stack.removeLast())
                if (closed) {
                    ended = done
                    left = false
                    println("-- the app has closed")
                    return
                }
                // In the background the screen below stays stopped until the app comes back.
                if (!left) stack.last().restart()
                // A result set before finishing goes to the screen that started it for one.
                val request = startedBy.remove(done)
                if (request != null && finished.resultIntent != null) shadowOf(current).receiveResult(request, finished.resultCode, finished.resultIntent)
                if (!left) stack.last().resume()
            }
            val now = System.currentTimeMillis()
            // A pause due within a second of the start, or of a change in that second (a 300 ms
            // focus, an 800 ms loading, a choice confirmed after a key's move), holds it too.
            val pending = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis()
            // So does one on the coroutines' own timer, begun as the command's work goes to a worker.
            if (busy || working() || timerDue(startedNanos + 1_250_000_000)) quietSince = now
            else if (now - quietSince >= 250 && pending !in 1..changed + 1000) return
            Thread.sleep(20)
        }
    }

    /**
     * Starts the Activity [next] names, over the current one; with FLAG_ACTIVITY_CLEAR_TASK it
     * replaces the whole task. An intent for another app (an implicit one: settings, a store page,
     * a link) is printed, and the app stays.
     */
    private fun open(next: Intent) {
        val type = next.component?.takeIf { it.packageName == context.packageName }
            ?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (type == null) return println("-> opens outside the app: $next")
        val below = stack.toList()
        // The screen below stops first: a stopped screen's frame clock pauses, so its spinner does
        // not hold the new screen's first idle for ever.
        val previous = halt(stack.last())
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(type as Class<Activity>, next).setup().also { startedBy[it.get()] = next }
        if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            below.forEach { startedBy.remove(end(it).get()) }
            stack.removeAll(below)
        } else if (previous.get().isFinishing) {
            stack.remove(end(previous))
        }
    }

    /** Pauses and stops a screen, from where it stands (resumed, paused or already stopped). */
    private fun halt(controller: ActivityController<out Activity>) = controller.apply {
        val state = (get() as LifecycleOwner).lifecycle.currentState
        if (get().hasWindowFocus()) windowFocusChanged(false)
        if (state.isAtLeast(Lifecycle.State.RESUMED)) pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) stop()
    }

    /** Takes a screen through the rest of its life. */
    private fun end(controller: ActivityController<out Activity>) = halt(controller).apply {
        if ((get() as LifecycleOwner).lifecycle.currentState != Lifecycle.State.DESTROYED) destroy()
    }

    /**
     * Prints each toast, and each snackbar or message of the app's own (a live region), once as it
     * shows; notes each empty field's label. Returns a digest of what the screen shows.
     */
    private fun messages(): Int {
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        toasts.drop(toastsSeen).forEach { toast ->
            println("  [toast] ${ShadowToast::class.java.getDeclaredField("text").run { isAccessible = true; get(shadowOf(toast)) }}")
        }
        toastsSeen = toasts.size
        val all = nodes()
        val shown = all.filter { it.config.contains(SemanticsProperties.LiveRegion) }
            .map { node -> flatten(node).map { label(it) }.filter { it.isNotBlank() }.joinToString(" ") }.toSet()
        (shown - messagesShown).filter { it.isNotBlank() }.forEach { println("  [message] $it") }
        messagesShown = shown
        all.filter { it.config.contains(SemanticsActions.SetText) && it.config.getOrNull(SemanticsProperties.EditableText).isNullOrEmpty() }
            .forEach { field -> caption(field).takeIf { it.isNotBlank() }?.let { fieldLabels[field.id] = it } }
        return (listOf(stack.lastOrNull()?.get(), left) + all.map { node ->
            listOf(SemanticsProperties.Focused, SemanticsProperties.Disabled, SemanticsProperties.ToggleableState, SemanticsProperties.Selected, SemanticsProperties.ProgressBarRangeInfo)
                .map { node.config.getOrNull(it) } + label(node)
        }).hashCode()
    }

    /**
     * Ends the app as the system ends its task (at a crash, and at the run's end): destroys every
     * Activity, so their scopes cancel what they started, and runs the main-thread tasks that
     * leaves due.
     */
    fun close() {
        ended = stack.lastOrNull()?.get() ?: ended
        left = false
        while (stack.isNotEmpty()) runCatching { end(stack.removeLast()) }
        probe.close()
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

    fun nodes(): List<SemanticsNode> = windows().flatMap { root -> flatten(root.semanticsOwner.rootSemanticsNode) }

    /** The current screen's windows, bottom to top: its own, then the dialogs and popups over it. */
    private fun windows() = if (closed) emptyList() else roots.mapNotNull { it.get() }
        .filter { it.view.isAttachedToWindow && activityOf(it.view.context) === current }

    private fun focusable(root: ViewRootForTest) =
        ((root.view.rootView.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0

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

    /** A node's texts and description, without what a field holds. */
    private fun caption(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    /** Prints the current Activity and, in screen order, each text, field, button and switch on it. */
    fun show() {
        val network = listOfNotNull(" (offline)".takeIf { offline }, " (provider off)".takeIf { providerOff }).joinToString("")
        if (closed) return println("== the app is closed$network")
        val config = current.resources.configuration
        val direction = if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) "right to left" else "left to right"
        val state = listOfNotNull(
            " (finishing)".takeIf { current.isFinishing },
            " (picture-in-picture)".takeIf { left && pictureInPicture },
            " (in the background)".takeIf { left && !pictureInPicture },
        ).joinToString("")
        println("== ${current.javaClass.simpleName} (${config.locales[0].language}, $direction)$state$network")
        for (node in nodes()) {
            val text = label(node)
            val focused = if (node.config.getOrNull(SemanticsProperties.Focused) == true) " *focused*" else ""
            val disabled = if (node.config.contains(SemanticsProperties.Disabled)) " (disabled)" else ""
            // A row is chosen, or holds a chosen radio button with no text of its own.
            fun radio(it: SemanticsNode) = it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton && label(it).isBlank()
            val chosen = if (node.config.getOrNull(SemanticsProperties.Selected) == true && !radio(node) ||
                node.children.any { radio(it) && it.config.getOrNull(SemanticsProperties.Selected) == true }) " (chosen)" else ""
            val toggle = node.config.getOrNull(SemanticsProperties.ToggleableState)
            val progress = node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)
            when {
                radio(node) -> Unit
                progress != null && node.config.contains(SemanticsActions.SetProgress) -> progress.range.let { range ->
                    val point = "%.2f".format(java.util.Locale.ROOT, (progress.current - range.start) / (range.endInclusive - range.start))
                    println("  [slider $point] $text$disabled$focused")
                }
                toggle != null -> {
                    val kind = if (node.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox) "checkbox" else "switch"
                    println("  [$kind ${if (toggle == ToggleableState.On) "on" else "off"}] $text$disabled$focused")
                }
                // A filled field whose label (a placeholder) has gone shows it before its text.
                node.config.contains(SemanticsActions.SetText) ->
                    println("  [field] ${fieldLabels[node.id]?.takeIf { caption(node).isBlank() }?.let { "($it) " }.orEmpty()}$text$disabled$focused")
                node.config.contains(SemanticsActions.OnClick) -> println("  [button] $text$chosen$disabled$focused")
                text.isNotBlank() -> println("  $text$chosen$focused")
            }
        }
    }
}
