/*
 * Drives XtreamRepository.importFromXtreamCredentials against a MockWebServer that answers like an
 * Xtream panel, then reads back what was stored through the DAOs. panel installs a dispatcher
 * keyed on the action query parameter. With no action it returns account info carrying the chosen
 * status and expiry; each category or stream action returns fixed JSON for one live category with
 * two streams and one film. Every test calls panel before import, because import uses whatever
 * dispatcher is in place; setUp resets the database and inserts the owning user.
 */
package com.selnetia.core_data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XtreamImportTest {
    @get:Rule
    val server = MockWebServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var userId = 0

    /** A panel whose account status and expiry the test sets. */
    private fun panel(status: String, expSeconds: Long) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request with no action parameter is the account login; its exp_date is Unix
                // seconds sent as a string.
                val body = when (request.requestUrl?.queryParameter("action")) {
                    null -> """{"user_info":{"username":"u","status":"$status","exp_date":"$expSeconds","is_trial":"0"},
                        "server_info":{"url":"localhost","port":"80","server_protocol":"http"}}"""
                    "get_live_categories" -> """[{"category_id":"1","category_name":"News"}]"""
                    "get_vod_categories" -> """[{"category_id":"2","category_name":"Films"}]"""
                    "get_series_categories" -> "[]"
                    "get_live_streams" -> """[{"stream_id":10,"name":"News One","category_id":"1"},
                        {"stream_id":11,"name":"News Two","category_id":"1"}]"""
                    "get_vod_streams" -> """[{"stream_id":20,"name":"A Film","category_id":"2","container_extension":"mp4"}]"""
                    else -> "[]"
                }
                return MockResponse().setBody(body)
            }
        }
    }

    @Before
    fun setUp() {
        resetDatabaseHelper()
        userId = UserDao(context).insertUser(User(email = "a@b.c", loginToken = "t", isLoggedIn = true)).toInt()
    }

    /**
     * runBlocking turns the suspend import into a plain call, so the try/catch in the tests sees
     * its exceptions directly.
     */
    private fun import(): Long = runBlocking {
        XtreamRepository(context).importFromXtreamCredentials("u", "p", server.url("/").toString(), userId, "Panel")
    }

    @Test
    fun expiredAccountIsRefusedAndNothingIsStored() {
        // An expiry one minute in the past with status Active, so the refusal rests on the date
        // alone.
        panel(status = "Active", expSeconds = System.currentTimeMillis() / 1000 - 60)
        try {
            import()
            fail("an expired account must not import")
        } catch (e: Exception) {
            // The repository reports expiry with the message ACCOUNT_EXPIRED; the check below
            // shows that no playlist row was left behind.
            assertEquals("ACCOUNT_EXPIRED", e.message)
        }
        assertTrue(PlaylistDao(context).getAllForUser(userId).isEmpty())
    }

    @Test
    fun activeAccountImportsItsCategoriesAndStreams() {
        // 86_400 seconds puts the expiry one day ahead.
        panel(status = "Active", expSeconds = System.currentTimeMillis() / 1000 + 86_400)
        val id = import().toInt()

        assertEquals("xc", PlaylistDao(context).getById(id)!!.playlistType)
        // Films, the vod category, must not appear among the live categories.
        assertEquals(listOf("News"), CategoryDao(context).getCategoriesByType(id, "live").map { it.categoryName })
        assertEquals(2, LiveStreamDao(context).getLiveStreamsByPlaylist(id).size)
        assertEquals("A Film", MovieDao(context).getMoviesByPlaylist(id).single().name)
    }

    @Test
    fun favouriteIsKeyedByStreamIdAndStoresTheCategoryIdItWasGivenByName() {
        // An exp_date of 0 still has to import, so this test does not depend on the clock.
        panel(status = "Active", expSeconds = 0)
        val id = import().toInt()
        val favorites = FavoriteRepository(context)

        // The channel is given by stream id 10 and category name News; the assertion below expects
        // the stored categoryId to be 1, the id the panel gave News.
        favorites.addFavorite(id, ChannelItem(0, 10, "News One", null, null, "News"), "live")

        // Favourites are looked up by the stream id as a string, here "10", not by a database row
        // id.
        assertTrue(favorites.isFavorite(id, "10", "live"))
        assertEquals("1", FavoriteDao(context).getFavoritesByType(id, "live").single().categoryId)
        favorites.removeFavorite(id, "10", "live")
        assertFalse(favorites.isFavorite(id, "10", "live"))
    }
}
