package com.selnetia.core_data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.SeriesDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistReloadPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class M3UImportTest {
    @get:Rule
    val server = MockWebServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var userId = 0

    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-id="news.one" group-title="News",News One
        http://tv.local/live/u/p/1.ts
        #EXTINF:-1 group-title="Sports",Sport One
        http://tv.local/live/u/p/2.ts
        #EXTINF:-1 group-title="Films",A Film
        http://tv.local/movie/u/p/3.mp4
        #EXTINF:-1 group-title="Shows",A Show S01E01
        http://tv.local/series/u/p/4.mkv
    """.trimIndent()

    @Before
    fun setUp() {
        resetDatabaseHelper()
        userId = UserDao(context).insertUser(User(email = "a@b.c", loginToken = "t", isLoggedIn = true)).toInt()
    }

    /** Serves [body] with [code] to every request: the redirect probe and the download alike. */
    private fun serve(code: Int, body: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(body)
        }
    }

    private fun download(): Pair<String?, String> = runBlocking {
        M3UImportRepository(context).downloadM3UWithRetry(server.url("/list.m3u").toString()) {}
    }

    @Test
    fun playlistFromALocalServerIsStoredWithItsCategoriesAndStreams() = runBlocking {
        serve(200, playlist)
        val (payload, finalUrl) = download()
        val id = M3UImportRepository(context).importFromRawTextNew(userId, "Home", finalUrl, payload!!)!!

        assertEquals(2, CategoryDao(context).getCategoriesByType(id, "live").size)
        assertEquals(1, CategoryDao(context).getCategoriesByType(id, "movie").size)
        assertEquals(1, CategoryDao(context).getCategoriesByType(id, "series").size)
        assertEquals(listOf("News One", "Sport One"), LiveStreamDao(context).getLiveStreamsByPlaylist(id).map { it.name })
        assertEquals("A Film", MovieDao(context).getMoviesByPlaylist(id).single().name)
        assertEquals(1, SeriesDao(context).getSeriesByPlaylist(id).size)
    }

    @Test
    fun aReloadKeepsEveryChannelThatSharesATvgId() = runBlocking {
        val variants = """
            #EXTM3U
            #EXTINF:-1 tvg-id="news.one" group-title="News",News One HD
            http://tv.local/live/u/p/1.ts
            #EXTINF:-1 tvg-id="news.one" group-title="News",News One SD
            http://tv.local/live/u/p/2.ts
        """.trimIndent()
        val repository = M3UImportRepository(context)
        val id = repository.importFromRawTextNew(userId, "Home", "http://tv.local/list.m3u", variants)!!
        repository.importIntoExistingFromRawText(id, userId, "Home", "http://tv.local/list.m3u", variants)

        assertEquals(setOf("News One HD", "News One SD"), LiveStreamDao(context).getLiveStreamsByPlaylist(id).map { it.name }.toSet())
    }

    @Test
    fun failedDownloadGivesNoBodyAfterItsRetries() = runBlocking {
        serve(500, "")
        assertEquals(null, download().first)
    }

    @Test
    fun autoReloadRefreshesOnlyThePlaylistsThatAreDue() = runBlocking {
        serve(200, playlist)
        val dao = PlaylistDao(context)
        val url = server.url("/list.m3u").toString()
        val weekAgo = System.currentTimeMillis() - PlaylistReloadPolicy.INTERVAL_MS - 60_000
        val due = dao.insert(PlaylistEntity(playListName = "Due", playListUrl = url, userId = userId, playlistType = "m3u")).toInt()
        val fresh = dao.insert(PlaylistEntity(playListName = "Fresh", playListUrl = url, userId = userId, playlistType = "m3u")).toInt()
        dao.markReloaded(due, weekAgo)
        dao.markReloaded(fresh, System.currentTimeMillis())

        PlaylistAutoReloadManager.enqueue(context)
        withTimeout(10_000) { while (dao.getById(due)!!.lastReloadAt == weekAgo) delay(50) }

        assertEquals(2, LiveStreamDao(context).getLiveStreamsByPlaylist(due).size)
        assertEquals(0, LiveStreamDao(context).getLiveStreamsByPlaylist(fresh).size)
    }
}
