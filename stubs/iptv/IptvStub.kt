package stubs.iptv

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64

/**
 * STAND-IN for an IPTV provider (run and test scope only): a plain HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver). It serves the files of [folder] (M3U playlists, XMLTV guides),
 * with `{{base}}` and `{{port}}` in them replaced by its own address; an XMLTV guide's day of
 * programmes is moved to yesterday, today and tomorrow, so that it covers the run. It answers
 * Xtream's `player_api.php` from the data files of `folder/xtream`: `account.json` holds the
 * account (credentials, status, expiry) and `<action>.json` the answer to each action, or, for an
 * action that names an item (`vod_id`, `series_id`), an object with each item's answer under its
 * id; `get_short_epg` answers a stream's next programmes from the guide, by its `epg_channel_id`.
 * A stream's address (`/live/`, `/movie/` or `/series/`, or nothing for a live stream, then the
 * account's user name, password and the stream's file) is answered when the credentials are the
 * account's, with no body, as there is no video to send. It prints each request it answers; while [answering] is off (the
 * start's `provider off`) it takes the connection and closes it unanswered, its port kept. The account shipped is expired, as the app's expiry check
 * stays in force; only a test's own call to [activate] makes it active. [port] 0 takes any free
 * port (the tests); the start gives a fixed one, so a kept install's playlists still reach it.
 */
class IptvStub(private val folder: File = defaultFolder(), port: Int = 0) : AutoCloseable {
    companion object {
        /** stubs/iptv/data from the project's root (the start) or from app/ (the tests). */
        fun defaultFolder(): File = listOf(File("stubs/iptv/data"), File("../stubs/iptv/data")).first { it.isDirectory }
    }

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Overrides the shipped account's status and expiry (seconds since 1970) while set. */
    @Volatile private var active: Pair<String, Long>? = null

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** How long each answer takes, as a slow provider's would; a test sets it. */
    @Volatile var delayMillis = 0L

    /** Whether the provider answers at all. */
    @Volatile var answering = true

    private val streamPath = Regex("(?:(live|movie|series)/)?([^/]+)/([^/]+)/[^/]+")

    init {
        server.createContext("/") { exchange ->
            try {
                val path = exchange.requestURI.path.trimStart('/')
                val stream = streamPath.matchEntire(path)
                // A stream's password is not printed.
                val shown = stream?.groups?.get(3)?.range?.let { path.replaceRange(it, "*") } ?: path
                if (!answering) return@createContext println("IPTV stand-in: no answer /$shown")
                Thread.sleep(delayMillis)
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val body = when {
                    path == "player_api.php" -> playerApi(query)
                    stream != null -> account().getAsJsonObject("user_info").let { user ->
                        "".takeIf { stream.groupValues[2] == user["username"].asString && stream.groupValues[3] == user["password"].asString }
                    }
                    else -> read(File(folder, path))
                }
                val status = if (body != null) 200 else if (stream != null) 403 else 404
                val bytes = body?.toByteArray()
                val asked = query.filterKeys { it != "username" && it != "password" }.entries.joinToString(" ")
                println("IPTV stand-in: $status /$shown $asked".trimEnd())
                // Each connection closes after its answer: the app's HTTP clients would otherwise keep it idle in their pools.
                exchange.responseHeaders.add("Connection", "close")
                exchange.sendResponseHeaders(status, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
                bytes?.takeIf { it.isNotEmpty() }?.let { b -> exchange.responseBody.use { it.write(b) } }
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
            ?.let { if (file.extension == "xml") shiftGuide(it) else it }

    private val stamp = Regex("""(start|stop)="(\d{14})""")
    private val programme = Regex("""\s*<programme .*?</programme>""", RegexOption.DOT_MATCHES_ALL)
    private val xmltvTime = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

    /** Moves the guide's programmes from the file's first day to yesterday, today and tomorrow (UTC). */
    private fun shiftGuide(text: String): String {
        val fileDay = stamp.find(text)?.groupValues?.get(2)?.let { LocalDateTime.parse(it, xmltvTime).toLocalDate() } ?: return text
        val shift = ChronoUnit.DAYS.between(fileDay, LocalDate.now(ZoneOffset.UTC))
        val programmes = programme.findAll(text).map { it.value }.toList()
        val days = (shift - 1..shift + 1).joinToString("") { days ->
            programmes.joinToString("") { p ->
                stamp.replace(p) { "${it.groupValues[1]}=\"${LocalDateTime.parse(it.groupValues[2], xmltvTime).plusDays(days).format(xmltvTime)}" }
            }
        }
        return text.replace(programme, "").replace("</tv>", "$days\n</tv>")
    }

    private fun account() = JsonParser.parseString(read(File(folder, "xtream/account.json"))).asJsonObject

    private fun playerApi(query: Map<String, String>): String {
        val account = account()
        val user = account.getAsJsonObject("user_info")
        if (query["username"] != user["username"].asString || query["password"] != user["password"].asString) {
            return gson.toJson(mapOf("user_info" to mapOf("auth" to 0)))
        }
        val action = query["action"] ?: return gson.toJson(account.also { a ->
            active?.let { (status, expires) ->
                a.getAsJsonObject("user_info").apply { addProperty("status", status); addProperty("exp_date", expires.toString()) }
            }
        })
        if (action == "get_short_epg") return shortEpg(query["stream_id"], query["limit"]?.toIntOrNull() ?: 4)
        val answer = read(File(folder, "xtream/${action.filter { it.isLetterOrDigit() || it == '_' }}.json")) ?: return "[]"
        // An action about one item answers that item's own entry.
        val id = query["vod_id"] ?: query["series_id"] ?: return answer
        return JsonParser.parseString(answer).asJsonObject.get(id)?.toString() ?: "{}"
    }

    /** The next [limit] programmes of a stream's guide channel, as Xtream lists them (texts in Base64). */
    private fun shortEpg(streamId: String?, limit: Int): String {
        val channel = JsonParser.parseString(read(File(folder, "xtream/get_live_streams.json"))).asJsonArray
            .map { it.asJsonObject }.firstOrNull { it["stream_id"].asString == streamId }?.get("epg_channel_id")?.asString
        val guide = File(folder, "guide.xml").takeIf { channel != null }?.let { read(it) }.orEmpty()
        val now = System.currentTimeMillis() / 1000
        val shown = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        fun text(p: String, tag: String) = Base64.getEncoder().encodeToString(
            Regex("<$tag>(.*?)</$tag>").find(p)?.groupValues?.get(1).orEmpty().toByteArray()
        )
        val listings = programme.findAll(guide).map { it.value.trim() }.filter { "channel=\"$channel\"" in it }.map { p ->
            val (start, stop) = stamp.findAll(p).map { LocalDateTime.parse(it.groupValues[2], xmltvTime) }.toList()
            mapOf(
                "epg_id" to channel, "channel_id" to channel, "lang" to "en",
                "title" to text(p, "title"), "description" to text(p, "desc"),
                "start" to start.format(shown), "end" to stop.format(shown),
                "start_timestamp" to start.toEpochSecond(ZoneOffset.UTC).toString(),
                "stop_timestamp" to stop.toEpochSecond(ZoneOffset.UTC).toString()
            )
        }.filter { it.getValue("stop_timestamp")!!.toLong() > now }.sortedBy { it.getValue("start_timestamp")!!.toLong() }.take(limit).toList()
        return gson.toJson(mapOf("epg_listings" to listings))
    }
}
