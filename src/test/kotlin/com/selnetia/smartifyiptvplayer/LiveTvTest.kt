/*
 * Tests phone Live TV and its player, with helpers that other tests in this package also use.
 * livePlaylist signs in and imports a four-channel M3U, plus any extra Music channels, through the
 * app's own import. It then makes that playlist the default, points its guide at the IPTV server
 * and writes guide rows around now; openLiveTv opens the channel list. shownPlayer finds the VLC
 * layout on screen to read its MediaPlayer, and the Host extensions format strings, wait or fail
 * listing the screen's texts, and long-press by text. Each LiveTvTest builds the playlist, opens
 * Live TV and mostly the player through openPlayer, then checks the player's media, the database
 * or the texts.
 */
package com.selnetia.smartifyiptvplayer

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selnetia.core_data.database.dao.EpgDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.EpgProgramEntity
import com.selnetia.core_data.database.models.FavoriteEntity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvPlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import start.Host
import stubs.backend.BackendStub
import stubs.iptv.IptvStub

/**
 * The account's default playlist, imported with the app's M3U import from a list of its own (two
 * news channels, a sports one and an adult one, and [extra] music channels Zone 1, Zone 2...), with a
 * guide around now; [pin] turns the parental lock on. Returns the playlist's id.
 */
internal fun livePlaylist(host: Host, backend: BackendStub, iptv: IptvStub, pin: String? = null, extra: Int = 0): Int {
    val userId = signIn(host, backend)
    val base = iptv.baseUrl
    // trimMargin strips each line up to its bar, and the extra channels are appended after it, two
    // lines each and numbered from 5: with extra = 2, Zone 1 gets 5.ts and Zone 2 gets 6.ts; with
    // extra = 0 the range 1..0 is empty and nothing is added.
    val m3u = """
        |#EXTM3U
        |#EXTINF:-1 tvg-id="news.one" group-title="News",News One
        |$base/live/demo/demo/1.ts
        |#EXTINF:-1 tvg-id="news.two" group-title="News",News Two
        |$base/live/demo/demo/2.ts
        |#EXTINF:-1 tvg-id="sport.one" group-title="Sports",Sport One
        |$base/live/demo/demo/3.ts
        |#EXTINF:-1 tvg-id="late.show" group-title="Adult",Late Show
        |$base/live/demo/demo/4.ts
    """.trimMargin() + (1..extra).joinToString("") { "\n#EXTINF:-1 group-title=\"Music\",Zone $it\n$base/live/demo/demo/${4 + it}.ts" }
    // The !! fails the setup if the import returns null.
    val id = runBlocking { M3UImportRepository(host.context).importFromRawTextNew(userId, "Home", "$base/tv.m3u", m3u) }!!
    val dao = PlaylistDao(host.context)
    dao.setDefaultPlaylist(id, userId)
    dao.markReloaded(id, System.currentTimeMillis())
    // Only the guide's address is stored here; the programmes below are written straight into the
    // guide table under the playlist id.
    dao.updateEpgConfiguration(id, "custom", "$base/guide.xml")
    if (pin != null) dao.updateParentalLock(id, true, pin)
    val now = System.currentTimeMillis()
    // 3 600 000 ms is one hour, so Morning News runs from an hour ago to an hour ahead and is on
    // now, Weather Hour follows it, and Match Day is on now for Sport One.
    val hour = 3_600_000L
    EpgDao(host.context).upsertBatch(listOf(
        EpgProgramEntity(id, "news.one", now - hour, now + hour, "Morning News", "The day's headlines", now),
        EpgProgramEntity(id, "news.one", now + hour, now + 2 * hour, "Weather Hour", null, now),
        EpgProgramEntity(id, "sport.one", now - hour, now + hour, "Match Day", null, now),
    ))
    return id
}

/** Opens Live TV as Home's Live TV tile does (an Intent with no extras). */
internal fun openLiveTv(host: Host) {
    host.start(Intent(host.context, LiveTvActivity::class.java))
    // Waiting for News One shows that the list has loaded, not only that the activity opened.
    host.expect { host.current is LiveTvActivity && host.texts().any { it.contains("News One") } }
}

/** The player the stand-in's video view shows in the current screen. */
internal fun shownPlayer(host: Host): MediaPlayer? {
    // Depth-first search: returns the view itself if it is a VLCVideoLayout, otherwise the first
    // match among its children in order, otherwise null.
    fun find(view: View): VLCVideoLayout? = view as? VLCVideoLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    // The search starts at the current activity's decor view, so views in other windows such as
    // dialogs are not searched.
    return find(host.current.window.decorView)?.player
}

internal fun Host.string(id: Int, vararg args: Any): String = context.getString(id, *args)

/** Settles until [done] holds, or fails showing the screen. */
internal fun Host.expect(millis: Long = 10_000, done: () -> Boolean) {
    if (!awaitUntil(millis, done)) {
        // Shows the screen first; the error then names the activity and lists its texts.
        show()
        throw AssertionError("not reached on ${current.javaClass.simpleName}: ${texts()}")
    }
}

/** Holds down the last item that holds [text] and answers a long press. */
internal fun Host.hold(text: String) {
    // Throws NoSuchElementException if no node matches, and the !! fails if the long-click action
    // carries no lambda.
    nodes().last { node ->
        node.config.contains(SemanticsActions.OnLongClick) &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
    }.config[SemanticsActions.OnLongClick].action!!.invoke()
    // Lets the effects of the long press show before the caller reads the texts.
    settle()
}

/** Live TV on the phone, as the program starts it. */
class LiveTvTest : AppTest() {

    /** Taps the video to show the controls again once they have hidden themselves. */
    private fun controls() {
        // The channels button's label is absent while the controls are hidden; tapping the item
        // addressed as #1 brings them back.
        if (host.texts().none { it.contains(host.string(R.string.content_desc_channels)) }) host.tap("#1")
    }

    private fun openPlayer(channel: String = "News One") {
        host.tap(channel)
        // Tapping a channel opens its preview, which offers Watch now.
        host.expect { host.texts().any { it.contains(host.string(R.string.watch_now)) } }
        host.tap(host.string(R.string.watch_now))
        host.expect { host.current is LiveTvPlayerActivity }
    }

    @Test
    fun theCategoryChipsAreInTheChosenLanguage() {
        // The language is saved before the playlist and Live TV open, so the screen starts in
        // German.
        LanguagePreferenceManager.saveLanguage(host.context, "de")
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        // The Favourites chip, in German.
        host.expect { host.texts().any { it.startsWith("Favoriten") } }
    }

    @Test
    fun aChannelIsPreviewedWithItsGuideAndPlaysWithItsProgrammeOnNow() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.tap("News One")
        // The preview lists the programme on now with its times and progress, then the next one.
        host.expect { host.texts().any { it.contains("Morning News") } }
        assertTrue(host.texts().contains("Weather Hour"))
        // Matches a time range such as 08:00 - 10:00 in any shown text.
        val range = Regex("""\d\d:\d\d - \d\d:\d\d""")
        assertTrue(host.texts().any { range.containsMatchIn(it) })
        openPlayer()
        // The programme on now reaches the player with the channel, shown with its times.
        assertNotNull(host.current.intent.getParcelableExtra("extra_epg", com.selnetia.core_data.xtream.models.EpgShort::class.java))
        host.expect { host.texts().any { it.startsWith("Morning News (") } }
        assertTrue(host.texts().contains("News One"))
        // The stream plays with the app's user agent.
        assertTrue(shownPlayer(host)!!.media!!.options.contains(":http-user-agent=" + host.string(R.string.default_user_agent)))
    }

    @Test
    fun theChannelListZapsAndBackReturnsTheChannelAndItsCategory() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        openPlayer()
        controls()
        host.tap(host.string(R.string.content_desc_channels))
        host.expect { host.texts().any { it.startsWith("Sports") } }
        host.tap("Sports")
        host.expect { host.texts().contains("Sport One") }
        host.tap("Sport One")
        // The player switched to 3.ts, the URL livePlaylist gave Sport One.
        host.expect { shownPlayer(host)?.media?.uri.toString().endsWith("/3.ts") }
        controls()
        host.expect { host.texts().any { it.startsWith("Match Day (") } }
        host.command("back")
        host.expect { host.current is LiveTvActivity }
        // The list comes back on the channel played last, in the category chosen in the player.
        host.expect { host.texts().any { it.contains("Match Day") } }
        assertTrue(host.texts().contains("Sport One"))
        // News Two is absent, so the list shows the Sports category, not News.
        assertFalse(host.texts().contains("News Two"))
    }

    @Test
    fun aFavouriteIsAddedInThePlayerAndRemovedFromFavouritesByALongPress() {
        val id = livePlaylist(host, backend, iptv)
        openLiveTv(host)
        openPlayer()
        controls()
        host.tap(host.string(R.string.content_desc_favorite))
        host.expect { FavoriteDao(host.context).getLiveFavoritesWithDetails(id).isNotEmpty() }
        // The side list's Favourites count follows the heart.
        controls()
        host.tap(host.string(R.string.content_desc_channels))
        // The Favourites label is followed by a space and the count, here 1.
        host.expect { host.texts().contains(host.string(R.string.category_favorites) + " 1") }
        // Two Backs are needed to leave the player while its side list is open.
        host.command("back")
        host.command("back")
        host.expect { host.current is LiveTvActivity }
        // A long press outside Favourites offers nothing.
        host.hold("News Two")
        assertFalse(host.texts().contains(host.string(R.string.favorites_remove)))
        host.tap(host.string(R.string.category_favorites))
        host.expect { host.texts().contains("News One") && !host.texts().contains("News Two") }
        host.hold("News One")
        host.tap(host.string(R.string.favorites_remove))
        host.expect { FavoriteDao(host.context).getLiveFavoritesWithDetails(id).isEmpty() }
        // With the only favourite removed, the Favourites view shows the empty-list message.
        host.expect { host.texts().contains(host.string(R.string.no_channels_found)) }
    }

    @Test
    fun anAdultChannelAsksForTheParentalPinInTheListAndInThePlayer() {
        livePlaylist(host, backend, iptv, pin = "1234")
        openLiveTv(host)
        host.tap("Late Show")
        host.expect { host.texts().contains(host.string(R.string.settings_parental_lock)) }
        // A wrong PIN first, which must show the error; the right one follows.
        host.field("#1", "0000")
        host.tap(host.string(R.string.parental_lock_unlock))
        host.expect { host.texts().any { it.contains(host.string(R.string.parental_lock_error_incorrect_pin)) } }
        host.field("#1", "1234")
        host.tap(host.string(R.string.parental_lock_unlock))
        host.expect { host.texts().contains(host.string(R.string.watch_now)) }
        // In the player, zapping to it asks again.
        openPlayer()
        controls()
        host.tap(host.string(R.string.content_desc_channels))
        host.tap("Adult")
        host.expect { host.texts().contains("Late Show") }
        host.tap("Late Show")
        host.expect { host.texts().contains(host.string(R.string.settings_parental_lock)) }
        // While the PIN prompt is up the player keeps playing News One's 1.ts.
        assertTrue(shownPlayer(host)!!.media!!.uri.toString().endsWith("/1.ts"))
        host.field("#1", "1234")
        host.tap(host.string(R.string.parental_lock_unlock))
        // Only after the unlock does the player switch to Late Show's 4.ts.
        host.expect { shownPlayer(host)?.media?.uri.toString().endsWith("/4.ts") }
    }

    @Test
    fun theSideListShowsAnotherCategoryAfterAPinIsCancelled() {
        livePlaylist(host, backend, iptv, pin = "1234")
        openLiveTv(host)
        openPlayer()
        controls()
        host.tap(host.string(R.string.content_desc_channels))
        host.tap("Adult")
        host.expect { host.texts().contains("Late Show") }
        host.tap("Late Show")
        // Cancels the PIN prompt instead of entering the PIN.
        host.tap(host.string(R.string.cancel))
        // The rows and their count come from one list, whenever the loader replaces it.
        host.tap("News")
        host.expect { host.texts().contains("News Two") }
        host.tap("News Two")
        host.expect { shownPlayer(host)?.media?.uri.toString().endsWith("/2.ts") }
    }

    @Test
    fun theControlsSetVolumeAndBrightnessAndResizeTheVideo() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        openPlayer()
        // The player's own AudioManager: Robolectric keeps the stream volumes per instance.
        val audio = host.current.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A lambda, so each call reads the sliders again after the screen recomposes.
        val sliders = { host.nodes().filter { it.config.contains(SemanticsActions.SetProgress) } }
        // The brightness and volume icons (before the channel list button) each open their slider.
        controls()
        val buttons = host.nodes().filter { it.config.contains(SemanticsActions.OnClick) }
        val channelsAt = buttons.indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(host.string(R.string.content_desc_channels)) }
        // Picked by position: the two clickable nodes just before the channels button are
        // brightness and volume, and each opens one slider.
        buttons[channelsAt - 2].config[SemanticsActions.OnClick].action!!.invoke()
        buttons[channelsAt - 1].config[SemanticsActions.OnClick].action!!.invoke()
        host.settle()
        assertEquals(2, sliders().size)
        // Brightness takes a fraction, here 0.25; the volume slider takes a step count, here 3,
        // matching the assertions below.
        sliders()[0].config[SemanticsActions.SetProgress].action!!.invoke(0.25f)
        sliders()[1].config[SemanticsActions.SetProgress].action!!.invoke(3f)
        host.settle()
        assertEquals(0.25f, host.current.window.attributes.screenBrightness)
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Resize steps Fill -> Zoom -> Fit.
        val player = shownPlayer(host)!!
        // Video starts in SURFACE_FILL; each resize tap moves it one step.
        host.expect { player.videoScale == MediaPlayer.ScaleType.SURFACE_FILL }
        controls()
        host.tap(host.string(R.string.content_desc_resize))
        host.expect { player.videoScale == MediaPlayer.ScaleType.SURFACE_FIT_SCREEN }
        controls()
        host.tap(host.string(R.string.content_desc_resize))
        host.expect { player.videoScale == MediaPlayer.ScaleType.SURFACE_BEST_FIT }
    }

    @Test
    fun theInfoAudioAndSubtitlePanelsShowTheGuideAndTracks() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        openPlayer()
        controls()
        host.tap(host.string(R.string.content_desc_info))
        host.expect { host.texts().contains("Weather Hour") }
        host.command("back")
        host.expect { !host.texts().contains("Weather Hour") }
        controls()
        host.tap(host.string(R.string.content_desc_audio))
        host.expect { host.texts().contains(host.string(R.string.select_audio)) }
        host.tap("Disable")
        // Choosing Disable sets the audio track to -1 and closes the panel.
        host.expect { shownPlayer(host)!!.audioTrack == -1 && !host.texts().contains(host.string(R.string.select_audio)) }
        controls()
        host.tap(host.string(R.string.content_desc_subtitle))
        // The subtitle panel lists a none choice among its tracks.
        host.expect { host.texts().contains(host.string(R.string.none_label)) }
    }
}
