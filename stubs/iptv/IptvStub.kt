package stubs.iptv

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * STAND-IN for an IPTV provider (run and test scope only): a plain HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver). It serves the files of [folder] (M3U playlists, XMLTV guides),
 * with `{{base}}` and `{{port}}` in them replaced by its own address, and answers Xtream's `player_api.php` from
 * the data files of `folder/xtream`: `account.json` holds the account (credentials, status, expiry)
 * and `<action>.json` the answer to each action. The account shipped is expired, as the app's
 * expiry check stays in force; only a test's own call to [activate] makes it active.
 */
class IptvStub(private val folder: File = defaultFolder()) : AutoCloseable {
    companion object {
        /** stubs/iptv/data from the project's root (the start) or from app/ (the tests). */
        fun defaultFolder(): File = listOf(File("stubs/iptv/data"), File("../stubs/iptv/data")).first { it.isDirectory }
    }

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Overrides the shipped account's status and expiry (seconds since 1970) while set. */
    @Volatile private var active: Pair<String, Long>? = null

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** How long each answer takes, as a slow provider's would; a test sets it. */
    @Volatile var delayMillis = 0L

    init {
        server.createContext("/") { exchange ->
            try {
                Thread.sleep(delayMillis)
                val path = exchange.requestURI.path.trimStart('/')
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val body = if (path == "player_api.php") playerApi(query) else read(File(folder, path))
                val bytes = body?.toByteArray()
                exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
                bytes?.let { b -> exchange.responseBody.use { it.write(b) } }
            } catch (e: java.io.IOException) {
                // The app hung up (a cancelled import); nothing is left to answer.
            } catch (e: Exception) {
                e.printStackTrace()
                exchange.sendResponseHeaders(500, -1)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Makes the account active until [expires] (seconds since 1970); for a test's own call only. */
    fun activate(expires: Long = System.currentTimeMillis() / 1000 + 30 * 86_400) {
        active = "Active" to expires
    }

    private fun read(file: File): String? =
        file.takeIf { it.isFile && it.canonicalPath.startsWith(folder.canonicalPath) }?.readText()
            ?.replace("{{base}}", baseUrl)?.replace("{{port}}", server.address.port.toString())

    private fun playerApi(query: Map<String, String>): String {
        val account = JsonParser.parseString(read(File(folder, "xtream/account.json"))).asJsonObject
        val user = account.getAsJsonObject("user_info")
        if (query["username"] != user["username"].asString || query["password"] != user["password"].asString) {
            return gson.toJson(mapOf("user_info" to mapOf("auth" to 0)))
        }
        val action = query["action"] ?: return gson.toJson(account.also { a ->
            active?.let { (status, expires) ->
                a.getAsJsonObject("user_info").apply { addProperty("status", status); addProperty("exp_date", expires.toString()) }
            }
        })
        return read(File(folder, "xtream/${action.filter { it.isLetterOrDigit() || it == '_' }}.json")) ?: "[]"
    }
}
