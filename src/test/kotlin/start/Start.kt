package start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import stubs.backend.BackendStub
import stubs.iptv.IptvStub
import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.exitProcess

/**
 * The README's start command: the host's part only. It starts the backend and IPTV stand-ins,
 * points the app at them, launches SplashActivity under Robolectric (as a TV with --tv), and then
 * takes commands on standard input, printing what the screen shows after each (see [Host.help]).
 * Options set what the app reads from its backend: --news "<title>|<body>" (repeatable),
 * --limited (the app mode), --update required|offered, --server-clock <minutes ahead, or behind
 * when negative>, --restrict-streaming; --device <name> is another device, with its own id and
 * data. An exception in the app is a crash: its trace is printed and the app closes.
 */
fun main(args: Array<String>) {
    // A system property, since Robolectric loads StartSession again in its own class loader.
    System.setProperty("start.args", args.joinToString("\n"))
    if ("--fresh" in args) StartSession.saved.deleteRecursively()
    val result = JUnitCore.runClasses(StartSession::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class StartSession {
    companion object {
        /** What a run keeps, as a device and the app's backend keep it; --fresh starts a new install. */
        val saved = File("app/target/start-data")
        private val accounts = File(saved, "backend.json")

        /** The same port each run, so a kept install's playlists still reach the provider. */
        private val iptvPort = Integer.getInteger("iptv.port") ?: System.getenv("IPTV_PORT")?.toIntOrNull() ?: 8765
    }

    @Test
    fun run() {
        val args = System.getProperty("start.args").orEmpty().split("\n")
        fun option(name: String) = args.withIndex().filter { it.value == name }.map { args.getOrElse(it.index + 1) { "" } }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The device's data lives in the kept folder itself (the app's folders link there), so
        // nothing is copied while the app writes it.
        val name = option("--device").firstOrNull()
        val device = File(saved, name?.let { "device-$it" } ?: "device")
        (listOf("databases", "shared_prefs", "files") + device.list().orEmpty()).distinct().forEach {
            File(context.dataDir, it).deleteRecursively()
            Files.createSymbolicLink(File(context.dataDir, it).toPath(), File(device, it).apply { mkdirs() }.absoluteFile.toPath())
        }
        name?.let { Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, it) }
        // Its name is its device name and model, which the device lists show.
        name?.let { ShadowBuild.setDevice(it); ShadowBuild.setModel(it) }
        // A crash on a thread of the app's own, noted to end the app as the main thread's would.
        val crash = AtomicReference<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash.set(e) }
        BackendStub().use { backend -> IptvStub(port = iptvPort).use { iptv ->
            backend.load(accounts)
            option("--news").forEach { backend.news += mapOf("title" to it.substringBefore('|'), "body" to it.substringAfter('|', ""), "type" to "info") }
            if ("--limited" in args) backend.appMode = "limited"
            option("--update").firstOrNull()?.let {
                backend.update = mapOf(
                    "allow" to true, "required" to (it == "required"), "recommended" to (it != "required"),
                    "message" to "A new version is available", "storeUrl" to "market://details?id=${ApplicationProvider.getApplicationContext<Context>().packageName}",
                )
            }
            option("--server-clock").firstOrNull()?.toLongOrNull()?.let { backend.clockOffsetSeconds = it * 60 }
            backend.restrictStreaming = "--restrict-streaming" in args
            val host = Host(backend, tv = "--tv" in args, iptv = iptv)
            println(Host.help)
            println("IPTV stand-in: M3U ${iptv.baseUrl}/playlist.m3u, EPG ${iptv.baseUrl}/guide.xml, Xtream portal ${iptv.baseUrl} (demo/demo, expired)")
            host.start()
            host.show()
            host.settle()
            host.show()
            val input = System.`in`.bufferedReader()
            while (true) {
                print("> ")
                System.out.flush()
                val line = input.readLine()?.trim() ?: break
                if (line == "quit") break
                try {
                    host.command(line)
                    crash.getAndSet(null)?.let { throw it }
                } catch (e: Throwable) {
                    // On a device an exception in the app ends it.
                    println("!! the app crashed:")
                    e.printStackTrace(System.out)
                    runCatching { host.close() }
                }
                host.show()
                backend.save(accounts)
            }
        } }
    }
}
