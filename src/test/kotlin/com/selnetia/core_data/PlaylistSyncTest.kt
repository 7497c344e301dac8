/*
 * Checks, on Robolectric with a MockWebServer, that a playlist saved locally is queued in the sync
 * outbox and uploaded by PlaylistSyncManager.syncNow, and that a refused session leaves that queue
 * in place. setUp resets the database helper and stores a signed-in user, a refresh token and the
 * server's address. It then installs a dispatcher that answers 401 unless the refresh-token header
 * matches, echoes create requests into serverPlaylists and returns that list on list requests.
 * setUp runs before each test, so every test starts with its own user id, token and the single
 * server-only playlist.
 */
package com.selnetia.core_data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.PlaylistSyncOutboxDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistSyncTest {
    /**
     * As a JUnit rule the server is started before each test and shut down after it, so each test
     * gets its own port and dispatcher.
     */
    @get:Rule
    val server = MockWebServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var userId = 0

    /** The account's playlists as the server holds them, in the JSON the app reads. */
    private val serverPlaylists = mutableListOf(
        """{"playlist_token":"server-only","playlist_title":"Other","playlist_type":"m3u","playlist_url":"http://tv/other.m3u","revision":1}"""
    )

    @Before
    fun setUp() {
        // Must run before any DAO is built so the DAOs open this test's database file and not one
        // left open by an earlier test.
        resetDatabaseHelper()
        userId = UserDao(context).insertUser(User(email = "a@b.c", loginToken = "device-token", isLoggedIn = true)).toInt()
        SmartifyKeyStore(context).saveRefreshToken("refresh")
        // Points the sync calls at this test's server; url("/") carries the random port the rule
        // bound.
        ApiAddressStore(context).savePrimaryApi(server.url("/").toString())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Any request without the token saved above gets 401; the second test depends on
                // this after it saves a different token.
                if (request.getHeader("X-Smartify-Refresh-Token") != "refresh") return MockResponse().setResponseCode(401)
                return when {
                    path.endsWith("/create") -> {
                        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                        // Rebuilds the posted camelCase fields as the snake_case entry that list
                        // returns, at revision 1, and appends it so a later list includes the
                        // upload.
                        val created = """{"playlist_token":"${body["playlistToken"].asString}",
                            "playlist_title":"${body["playlistTitle"].asString}","playlist_type":"${body["playlistType"].asString}",
                            "playlist_url":"${body["playlistUrl"].asString}","revision":1}"""
                        serverPlaylists += created
                        MockResponse().setBody("""{"success":true,"playlist":$created}""")
                    }
                    path.endsWith("/list") ->
                        MockResponse().setBody("""{"success":true,"playlists":[${serverPlaylists.joinToString(",")}]}""")
                    else -> MockResponse().setBody("""{"success":true}""")
                }
            }
        }
    }

    @Test
    fun createdPlaylistReachesTheServerThroughTheOutbox() = runBlocking {
        val id = PlaylistDao(context).insert(
            PlaylistEntity(playListName = "Mine", playListUrl = "http://tv/mine.m3u", userId = userId, playlistType = "m3u")
        ).toInt()
        // The test expects a plain PlaylistDao insert to queue exactly one CREATE entry for this
        // user.
        assertEquals(listOf("CREATE"), PlaylistSyncOutboxDao(context).getPending(userId).map { it.operation })

        // The cast fails the test with a ClassCastException if the sync returns anything but
        // Success.
        val result = PlaylistSyncManager.syncNow(context) as PlaylistSyncResult.Success

        assertEquals(1, result.report.uploaded)
        // The list now holds both playlists, yet only server-only is expected for import, so the
        // uploaded one must be matched to the local row through the token echoed back by the
        // create handler.
        assertEquals(listOf("server-only"), result.report.availableForImport.map { it.playlistToken })
        assertTrue(PlaylistSyncOutboxDao(context).getPending(userId).isEmpty())
        assertEquals("synced", PlaylistDao(context).getById(id)!!.syncState)
    }

    @Test
    fun rejectedSessionEndsTheSyncAsAFailureAndKeepsTheOutbox() = runBlocking {
        // Replaces the token from setUp, so the dispatcher answers 401 to every call in this test.
        SmartifyKeyStore(context).saveRefreshToken("revoked")
        // No playlistType here; the test only needs an outbox entry to exist.
        PlaylistDao(context).insert(PlaylistEntity(playListName = "Mine", playListUrl = "http://tv/mine.m3u", userId = userId))

        val result = PlaylistSyncManager.syncNow(context) as PlaylistSyncResult.Failure

        assertEquals(401, result.httpCode)
        // The queued entry is still pending after the failed sync, so a later sync can send it
        // again.
        assertEquals(1, PlaylistSyncOutboxDao(context).getPending(userId).size)
    }
}
