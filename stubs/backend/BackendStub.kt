package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * STAND-IN for the app's own account backend (a sign-in service, not rebuilt here): a plain HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) with in-memory accounts, devices,
 * playlists and news. It answers the endpoints the app calls, in the shapes the app reads: the
 * result code travels in the body with HTTP 200 wherever the app reads it there. At most
 * [maxDevices] devices stay signed in per account (system property backend.maxDevices, 2 by
 * default). The same endpoints are served over HTTPS at [secureBaseUrl], for the calls the app
 * makes over HTTPS only, with a certificate for 127.0.0.1 that keytool makes once per run; a host
 * that trusts [trustStore] reaches it. The start keeps its accounts, devices, playlists and issued
 * API tokens between runs ([save], [load]); the tests keep them in memory. It prints each request
 * it answers (no password or token); while [answering] is off (the start's `offline`) it takes the
 * connection and closes it unanswered. Run and test scope only; never part of the app.
 */
class BackendStub(
    port: Int = 0,
    private val maxDevices: Int = Integer.getInteger("backend.maxDevices", 2),
) : AutoCloseable {

    class Device(val identifier: String, val name: String, val token: String, val refreshToken: String)

    class Account(val email: String, var pwdHash: String) {
        val devices = CopyOnWriteArrayList<Device>()
        val playlists = ConcurrentHashMap<String, JsonObject>()
        var resetCode: String? = null
        var resetToken: String? = null
        /** The account's restrictStreaming flag, sent with each login. */
        var restrictStreaming = false
    }

    val accounts = ConcurrentHashMap<String, Account>()

    /** News items as {title, body, type}; a run or a test adds its own. */
    val news = CopyOnWriteArrayList<Map<String, String>>()

    /** "normal" or "limited". */
    @Volatile var appMode = "normal"

    /** The update block of the version check; null means the app is up to date. */
    @Volatile var update: Map<String, Any?>? = null

    /** How many playlists the account may keep (system property backend.maxPlaylists); 0 for no limit. */
    @Volatile var maxPlaylists = Integer.getInteger("backend.maxPlaylists", 0)

    /** How far the server's clock runs ahead of this machine's, in seconds. */
    @Volatile var clockOffsetSeconds = 0L

    /** Every account's restrictStreaming flag set (the start's --restrict-streaming). */
    @Volatile var restrictStreaming = false

    /** Whether the backend answers at all. */
    @Volatile var answering = true

    private val gson = Gson()
    private val apiTokens = ConcurrentHashMap.newKeySet<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    private val secureServer = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val keys = KeyStore.getInstance("PKCS12").apply { certificates.first.inputStream().use { load(it, STORE_PASSWORD.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, STORE_PASSWORD.toCharArray()) }.keyManagers
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"
    val secureBaseUrl: String get() = "https://127.0.0.1:${secureServer.address.port}/"

    companion object {
        const val STORE_PASSWORD = "changeit"

        /** The server's key store and a trust store holding its certificate (for 127.0.0.1). */
        private val certificates: Pair<File, File> by lazy {
            val dir = Files.createTempDirectory("backend-tls").toFile()
            val keys = File(dir, "keys.p12")
            val certificate = File(dir, "backend.cer")
            val trust = File(dir, "trust.p12")
            fun keytool(vararg args: String) {
                val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, *args, "-storepass", STORE_PASSWORD)
                    .redirectErrorStream(true).start()
                val output = process.inputStream.bufferedReader().readText()
                check(process.waitFor() == 0) { "keytool failed: $output" }
            }
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "30", "-keystore", keys.path, "-keypass", STORE_PASSWORD)
            keytool("-exportcert", "-alias", "backend", "-keystore", keys.path, "-file", certificate.path)
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", certificate.path, "-keystore", trust.path)
            keys to trust
        }

        val trustStore: File get() = certificates.second
    }

    init {
        val handler = HttpHandler { exchange ->
            try {
                val path = exchange.requestURI.path.trimEnd('/')
                // A playlist's token is not printed.
                val shown = path.replace(Regex("(by-token|delete)/[^/]+"), "$1/*")
                if (!answering) return@HttpHandler println("backend stand-in: no answer $shown")
                val body = exchange.requestBody.bufferedReader().readText()
                val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
                val (status, answer) = route(path, json, exchange)
                val message = (answer as? Map<*, *>)?.get("message")?.let { " ($it)" } ?: ""
                println("backend stand-in: $status ${exchange.requestMethod} $shown$message")
                val bytes = gson.toJson(answer).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                // Each connection closes after its answer: the app builds HTTP clients as it goes, whose pools would keep it idle.
                exchange.responseHeaders.add("Connection", "close")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } catch (e: Exception) {
                e.printStackTrace()
                exchange.sendResponseHeaders(500, -1)
            } finally {
                exchange.close()
            }
        }
        server.createContext("/", handler)
        server.start()
        secureServer.createContext("/", handler)
        secureServer.start()
    }

    override fun close() {
        server.stop(0)
        secureServer.stop(0)
    }

    /** Writes the accounts (with their devices and playlists) and the issued API tokens to [file]. */
    fun save(file: File) {
        val state = mapOf(
            "tokens" to apiTokens.toList(),
            "accounts" to accounts.values.map {
                mapOf(
                    "email" to it.email, "pwdHash" to it.pwdHash, "devices" to it.devices.toList(), "playlists" to it.playlists,
                    "restrictStreaming" to it.restrictStreaming,
                )
            },
        )
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(state))
    }

    /** Reads what [save] wrote, if [file] exists. */
    fun load(file: File) {
        if (!file.isFile) return
        val state = JsonParser.parseString(file.readText()).asJsonObject
        state.getAsJsonArray("tokens").forEach { apiTokens += it.asString }
        state.getAsJsonArray("accounts").map { it.asJsonObject }.forEach { a ->
            val account = Account(a.str("email"), a.str("pwdHash")).apply { restrictStreaming = a.get("restrictStreaming")?.asBoolean == true }
            a.getAsJsonArray("devices").forEach { account.devices += gson.fromJson(it, Device::class.java) }
            a.getAsJsonObject("playlists").entrySet().forEach { (token, playlist) -> account.playlists[token] = playlist.asJsonObject }
            accounts[account.email.lowercase()] = account
        }
    }

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun reply(result: String, code: Int, message: String, vararg extra: Pair<String, Any?>) =
        200 to mapOf("result" to result, "code" to code, "message" to message) + extra

    private fun authorized(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim() in apiTokens

    /** The account and device of a session, or null when the tokens match no signed-in device. */
    private fun session(email: String, refreshToken: String, deviceToken: String): Pair<Account, Device>? {
        val account = accounts[email.lowercase()] ?: return null
        val device = account.devices.firstOrNull { it.refreshToken == refreshToken && it.token == deviceToken }
        return device?.let { account to it }
    }

    private fun headerSession(exchange: HttpExchange): Pair<Account, Device>? = exchange.requestHeaders.let {
        session(
            it.getFirst("X-Smartify-Email") ?: "",
            it.getFirst("X-Smartify-Refresh-Token") ?: "",
            it.getFirst("X-Smartify-Device-Token") ?: "",
        )
    }

    private fun devicesOf(account: Account, current: Device?) = account.devices.map {
        mapOf("DeviceCustomName" to it.name, "device_token" to it.token, "IsCurrent" to (it === current))
    }

    private fun route(path: String, json: JsonObject, exchange: HttpExchange): Pair<Int, Any?> = when {
        path.endsWith("/api/Authentication/GenerateToken") -> {
            val token = UUID.randomUUID().toString()
            apiTokens += token
            // An issued API token stays in apiTokens for the whole run and, through save and load,
            // for later runs; nothing here removes it when the announced expiry passes.
            200 to mapOf("token" to token, "expires" to "2099-01-01T00:00:00Z")
        }
        path.endsWith("/api/Public/DateTime") ->
            200 to mapOf("utcTime" to mapOf("unixDate" to System.currentTimeMillis() / 1000 + clockOffsetSeconds))
        path.endsWith("/app/version/check") -> reply("Success", 200, "OK", "allow" to true, "update" to update)
        path.endsWith("/app/mode/check") -> reply(
            "Success", 200, "OK", "deviceType" to json.str("deviceType"), "appMode" to appMode,
            "serverTime" to System.currentTimeMillis() / 1000,
        )
        path.endsWith("/app/news/list") -> reply("Success", 200, "OK", "serverTime" to System.currentTimeMillis() / 1000, "items" to news)
        path.endsWith("/api/Users/register") -> register(json, exchange)
        path.endsWith("/device/login/user") -> login(json, exchange)
        path.endsWith("/device/login/sessionlogin") -> {
            val s = json.getAsJsonObject("sessionLogin")
            when {
                !authorized(exchange) -> reply("Error", 401, "Unauthorized")
                else -> session(s.str("emailAddress"), s.str("refreshTokenHash"), s.str("deviceToken"))?.let { (account) ->
                    reply("Success", 200, "OK", "restrictions" to mapOf("restrictStreaming" to true).takeIf { account.restrictStreaming || restrictStreaming })
                } ?: reply("Error", 401, "Session expired")
            }
        }
        path.endsWith("/device/logout/sessionlogout") -> {
            session(json.str("EmailAddress"), json.str("RefreshTokenHash"), json.str("deviceToken"))
                ?.let { (account, device) -> account.devices.remove(device) }
            reply("Success", 200, "Logged out")
        }
        path.endsWith("/device/heartbeat") -> {
            val known = accounts[json.str("emailAddress").lowercase()]?.devices?.any { it.refreshToken == json.str("refreshTokenHash") } == true
            if (known) reply("Success", 200, "OK") else reply("Error", 401, "Session expired")
        }
        path.endsWith("/device/list") -> {
            val s = session(json.str("EmailAddress"), json.str("RefreshTokenHash"), json.str("DeviceToken"))
            if (s == null) reply("Error", 401, "Session expired") else reply("Success", 200, "OK", "devices" to devicesOf(s.first, s.second))
        }
        path.endsWith("/device/users/devices/counts") -> {
            val s = json.getAsJsonObject("sessionLogin")
            val account = session(s.str("emailAddress"), s.str("refreshTokenHash"), s.str("deviceToken"))?.first
            if (account == null) reply("Error", 401, "Session expired")
            else reply("Success", 200, "OK", "max_allowed_devices" to maxDevices, "active_device_count" to account.devices.size)
        }
        path.endsWith("/device/remove") -> {
            val account = accounts[json.str("emailAddress").lowercase()]
            when {
                !authorized(exchange) -> reply("Error", 401, "Unauthorized")
                account == null || account.pwdHash != json.str("pwdHash") -> reply("Error", 403, "Wrong password")
                !account.devices.removeIf { it.token == json.str("deviceToken") } -> reply("Error", 404, "Device not found")
                else -> reply("Success", 200, "Device removed")
            }
        }
        path.endsWith("/forgot-password/request") -> {
            val account = accounts[json.str("email").lowercase()]
            if (account != null) {
                account.resetCode = (10000..99999).random().toString()
                // The code would go by e-mail; the stand-in hands it out on its output instead.
                println("backend: password reset code for ${account.email}: ${account.resetCode}")
            }
            // The answer is the same whether or not the e-mail has an account. The 600-second
            // expiry and 60-second resend wait it announces are not enforced here, so a code keeps
            // working until a reset succeeds or a new request replaces it.
            reply("Success", 200, "Code sent", "sent" to true, "expires_in_seconds" to 600, "resend_after_seconds" to 60)
        }
        path.endsWith("/forgot-password/verify") -> {
            val account = accounts[json.str("email").lowercase()]
            if (account?.resetCode == null || account.resetCode != json.str("code")) reply("Error", 400, "Invalid code")
            else {
                account.resetToken = UUID.randomUUID().toString()
                reply("Success", 200, "OK", "reset_token" to account.resetToken, "reset_token_expires_in_seconds" to 600)
            }
        }
        path.endsWith("/forgot-password/reset") -> {
            val account = accounts[json.str("email").lowercase()]
            if (account?.resetToken == null || account.resetToken != json.str("reset_token")) reply("Error", 400, "Invalid reset token")
            else {
                account.pwdHash = json.str("pwdHash")
                account.resetCode = null
                account.resetToken = null
                reply("Success", 200, "Password changed")
            }
        }
        path.contains("/api/app/") -> headerSession(exchange)?.let { playlists(path, json, exchange, it) }
            ?: (401 to mapOf("success" to false, "code" to 401, "message" to "Session expired"))
        else -> 404 to mapOf("result" to "Error", "code" to 404, "message" to "No such endpoint: $path")
    }

    private fun register(json: JsonObject, exchange: HttpExchange): Pair<Int, Any?> {
        val email = json.str("emailAddress").trim()
        return when {
            !authorized(exchange) -> reply("Error", 401, "Unauthorized", "email" to email)
            !email.contains('@') -> reply("Error", 400, "Invalid e-mail address", "email" to email)
            accounts.putIfAbsent(email.lowercase(), Account(email, json.str("pwdHash"))) != null ->
                reply("Error", 409, "This e-mail address is already registered", "email" to email)
            else -> reply("Success", 200, "Account created", "email" to email)
        }
    }

    private fun login(json: JsonObject, exchange: HttpExchange): Pair<Int, Any?> {
        val credentials = json.getAsJsonObject("login")
        val device = json.getAsJsonObject("device")
        val account = accounts[credentials.str("emailAddress").lowercase()]
        if (!authorized(exchange)) return reply("Error", 401, "Unauthorized")
        if (account == null || account.pwdHash != credentials.str("pwdHash")) return reply("Error", 401, "Wrong e-mail or password")
        // The same device signing in again replaces its old session instead of taking a new place.
        account.devices.removeIf { it.identifier == device.str("deviceIdentifier") }
        if (account.devices.size >= maxDevices) {
            // The app reads the list from device_list, a JSON text inside the JSON answer.
            return reply("Error", 403, "Device limit reached", "device_list" to gson.toJson(devicesOf(account, null)))
        }
        val signedIn = Device(
            device.str("deviceIdentifier"), device.str("deviceName").ifBlank { device.str("deviceModel") },
            UUID.randomUUID().toString(), UUID.randomUUID().toString(),
        )
        account.devices += signedIn
        return reply(
            "Success", 200, "OK", "refresh_token" to signedIn.refreshToken, "device_token" to signedIn.token,
            "device_id" to signedIn.identifier, "devices" to devicesOf(account, signedIn),
            "restrictions" to mapOf(
                "restrictLogin" to false, "restrictStreaming" to (account.restrictStreaming || restrictStreaming), "restrictMovies" to false,
                "restrictSeries" to false, "restrictDeviceChange" to false,
            ),
        )
    }

    /** The playlist sync and web login endpoints, for a session named by the X-Smartify headers. */
    private fun playlists(path: String, json: JsonObject, exchange: HttpExchange, s: Pair<Account, Device>): Pair<Int, Any?> {
        val (account, device) = s
        val now = System.currentTimeMillis() / 1000
        fun ok(vararg extra: Pair<String, Any?>) = 200 to mapOf("success" to true, "message" to "OK") + extra
        fun fail(code: Int, message: String) = code to mapOf("success" to false, "code" to code, "message" to message)
        return when {
            path.endsWith("/web-login-links/issue") -> {
                // The link opens the login page of the app's web host; its fragment is the one-time token.
                val token = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(SecureRandom()::nextBytes))
                // The one-time token in the link is not stored, so in this stub no later call can
                // redeem or check it, and the 300 seconds it announces are not tracked.
                ok("code" to 200, "loginUrl" to "https://login-portal.example/${json.str("culture")}/qr-login#$token", "expiresInSeconds" to 300)
            }
            path.endsWith("/playlists/list") -> ok(
                "playlists" to account.playlists.values.toList(),
                "activePlaylistCount" to account.playlists.values.count { !it.has("deleted_at") || it["deleted_at"].isJsonNull },
                "maxPlayList" to maxPlaylists,
            )
            path.contains("/playlists/by-token/") ->
                account.playlists[path.substringAfterLast('/').lowercase()]?.let { ok("playlist" to it) } ?: fail(404, "Not found")
            path.endsWith("/playlists/check-sync") -> {
                val playlist = account.playlists[json.str("playlistToken").lowercase()] ?: return fail(404, "Not found")
                if (json.get("markApplied")?.asBoolean == true) playlist.addProperty("device_last_applied_revision", playlist["revision"].asLong)
                // The sync action is fixed at NO_ACTION whatever the playlist's revision or
                // device_last_applied_revision; markApplied only copies the current revision into
                // device_last_applied_revision.
                ok("syncAction" to "NO_ACTION", "serverRevision" to playlist["revision"].asLong, "playlist" to playlist)
            }
            path.endsWith("/playlists/create") -> {
                val token = json.str("playlistToken").lowercase()
                if (account.playlists.containsKey(token)) return fail(409, "Token already used")
                val playlist = JsonObject().apply {
                    addProperty("playlist_id", account.playlists.size + 1)
                    addProperty("playlist_token", token)
                    addProperty("playlist_title", json.str("playlistTitle"))
                    addProperty("playlist_type", json.str("playlistType"))
                    addProperty("playlist_url", json.str("playlistUrl"))
                    addProperty("epg_url", json.str("epgUrl").ifBlank { null })
                    addProperty("is_status", "active")
                    addProperty("revision", 1)
                    addProperty("created_at", now)
                    addProperty("updated_at", now)
                    addProperty("created_source", device.identifier)
                }
                account.playlists[token] = playlist
                ok("playlist" to playlist)
            }
            path.endsWith("/playlists/update") -> {
                val playlist = account.playlists[json.str("playlistToken").lowercase()] ?: return fail(404, "Not found")
                when {
                    playlist["is_status"].asString == "deleted" -> fail(410, "Playlist deleted")
                    json.get("expectedRevision").asLong < playlist["revision"].asLong -> fail(409, "Revision conflict")
                    else -> {
                        playlist.addProperty("playlist_title", json.str("playlistTitle"))
                        playlist.addProperty("playlist_type", json.str("playlistType"))
                        playlist.addProperty("playlist_url", json.str("playlistUrl"))
                        playlist.addProperty("revision", playlist["revision"].asLong + 1)
                        playlist.addProperty("updated_at", now)
                        ok("playlist" to playlist)
                    }
                }
            }
            path.contains("/playlists/delete/") -> {
                val playlist = account.playlists[path.substringAfterLast('/').lowercase()] ?: return fail(404, "Not found")
                playlist.addProperty("is_status", "deleted")
                playlist.addProperty("deleted_at", now)
                playlist.addProperty("revision", playlist["revision"].asLong + 1)
                ok("playlist" to playlist)
            }
            else -> fail(404, "No such endpoint: $path")
        }
    }
}
