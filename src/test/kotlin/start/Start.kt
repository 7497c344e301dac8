package start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import stubs.backend.BackendStub
import stubs.iptv.IptvStub
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command: the host's part only. It starts the backend stand-in, points the
 * app at it, launches SplashActivity under Robolectric (as a TV with --tv), and then takes
 * commands on standard input, printing what the screen shows after each (see [Host.help]).
 */
fun main(args: Array<String>) {
    // A system property, since Robolectric loads StartSession again in its own class loader.
    System.setProperty("start.tv", ("--tv" in args).toString())
    if ("--fresh" in args) StartSession.saved.deleteRecursively()
    val result = JUnitCore.runClasses(StartSession::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class StartSession {
    companion object {
        /** The app's data kept between runs, as a device keeps it; --fresh starts a new install. */
        val saved = File("app/target/start-data")
    }

    @Test
    fun run() {
        val data = ApplicationProvider.getApplicationContext<Context>().dataDir
        if (saved.isDirectory) saved.copyRecursively(data, overwrite = true)
        BackendStub().use { backend -> IptvStub().use { iptv ->
            val host = Host(backend, tv = System.getProperty("start.tv") == "true")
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
                } catch (e: Exception) {
                    println("! ${e.message}")
                }
                host.settle()
                host.show()
                data.copyRecursively(saved, overwrite = true)
            }
        } }
    }
}
