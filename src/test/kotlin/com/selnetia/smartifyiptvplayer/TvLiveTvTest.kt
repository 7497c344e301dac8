package com.selnetia.smartifyiptvplayer

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.livetv2.ChannelCategory
import app.livetv2.LiveTvKeyHandler
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.models.FavoriteEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvPlayerActivity
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.videolan.libvlc.MediaPlayer

/** Live TV on a TV, as the program starts it. */
class TvLiveTvTest : AppTest() {
    override val tv = true

    /** Presses the remote's keys, one after another. */
    private fun keys(vararg names: String) = names.forEach { host.command("key $it"); host.settle() }

    /** The texts of the control the remote's focus is on. */
    private fun focused() = host.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
        ?.config?.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ")

    private fun spinning() = host.nodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate }

    @Test
    fun theFirstClickPreviewsAndTheSecondPlaysWithTheAppsUserAgentAndScale() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.tap("News One")
        // The preview pane: the mini player, the schedule with the programme on now.
        host.expect { host.texts().contains(host.string(R.string.channel_schedule)) }
        assertTrue(host.texts().any { it.contains("Morning News") })
        assertTrue(host.current is LiveTvActivity)
        host.tap("News One")
        host.expect { host.current is LiveTvPlayerActivity }
        host.expect { shownPlayer(host)?.media != null }
        val player = shownPlayer(host)!!
        // The stream plays (the spinner leaves) with the app's user agent and caching options.
        host.expect { !spinning() }
        val options = player.media!!.options
        assertTrue(options.contains(":http-user-agent=" + host.string(R.string.default_user_agent)))
        assertTrue(options.contains(":network-caching=2000"))
        // The scale mode (Fit) goes through VideoScaleApplier.
        assertEquals(MediaPlayer.ScaleType.SURFACE_BEST_FIT, player.videoScale)
        assertEquals(null, player.aspectRatio)
    }

    @Test
    fun anAdultChannelAsksForTheFourDigitPinAndBackClosesThePromptThenLeaves() {
        livePlaylist(host, backend, iptv, pin = "1234")
        openLiveTv(host)
        host.tap("Late Show")
        host.expect { host.texts().contains(host.string(R.string.settings_parental_lock)) }
        host.field("#1", "9999")
        host.expect { host.texts().contains(host.string(R.string.parental_lock_error_incorrect_pin)) }
        // A second wrong PIN empties the field again for the next try.
        host.field("#1", "8888")
        host.expect { host.texts().none { "\u2022\u2022\u2022\u2022" in it } }
        host.command("back")
        host.expect { !host.texts().contains(host.string(R.string.settings_parental_lock)) }
        assertTrue(host.current is LiveTvActivity && !host.current.isFinishing)
        host.tap("Late Show")
        host.expect { host.texts().contains(host.string(R.string.settings_parental_lock)) }
        // The fourth digit submits the PIN; the right one previews the channel.
        host.field("#1", "1234")
        host.expect { host.texts().contains(host.string(R.string.channel_schedule)) }
        assertFalse(host.texts().contains(host.string(R.string.settings_parental_lock)))
        host.command("back")
        host.expect { host.current !is LiveTvActivity || host.current.isFinishing }
    }

    @Test
    fun theRemoteRemovesAFavouriteAfterItsConfirmationAndAnEmptyListSaysSo() {
        val id = livePlaylist(host, backend, iptv)
        val news = LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).first { it.name == "News One" }
        FavoriteDao(host.context).insertFavorite(FavoriteEntity(playlistId = id, externalId = news.streamId.toString(), type = "live", name = "News One", categoryId = news.categoryId, streamIcon = null, url = news.url))
        openLiveTv(host)
        // The category rows show their counts; Favourites is chosen as it takes the focus.
        assertTrue(host.texts().any { it.contains("News") && it.contains("2") })
        host.command("key left")
        host.settle()
        host.command("key up")
        host.settle()
        host.expect { host.texts().any { it.contains("News One") } && !host.texts().any { it.contains("News Two") } }
        // OK goes to the row, Right to its remove button; OK asks, Left and OK confirm.
        keys("center", "right", "center")
        host.expect { host.texts().contains(host.string(R.string.remove_button)) }
        keys("left", "center")
        host.expect { FavoriteDao(host.context).getLiveFavoritesWithDetails(id).isEmpty() }
        host.expect { host.texts().contains(host.string(R.string.no_channels_found)) }
    }

    @Test
    fun leavingThePlayerReturnsTheChannelAndCategoryChosenInItsSideMenu() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.tap("News One")
        host.tap("News One")
        host.expect { host.current is LiveTvPlayerActivity }
        // The controls' first button opens the side menu; its categories show their counts.
        host.expect { host.nodes().count { it.config.contains(SemanticsActions.OnClick) } >= 6 }
        host.tap("#2")
        // The menu opens on the category playing, which takes the focus (and so is chosen) when it shows.
        host.expect { focused().contains("All") }
        host.tap("Sports")
        host.expect { host.texts().any { it.contains("Sport One") } }
        host.tap("Sport One")
        host.expect { shownPlayer(host)?.media?.uri.toString().endsWith("/3.ts") }
        repeat(3) { if (host.current is LiveTvPlayerActivity) { host.command("back"); host.awaitUntil(2_000) { host.current !is LiveTvPlayerActivity } } }
        host.expect { host.current is LiveTvActivity }
        host.expect { host.texts().any { it.contains("Match Day") } }
        assertFalse(host.texts().any { it.contains("News Two") })
        // The focus is on the channel chosen in the player.
        host.expect { focused().contains("Sport One") }
    }

    @Test
    fun okOnAShorterCategoryTakesTheFocusToItsFirstRow() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.expect { focused().contains("Late Show") }
        // Row 4 of All, Left to its category, Down to Adult (one channel), OK.
        keys("down", "down", "down", "left", "down")
        host.expect { !host.texts().any { it.contains("Sport One") } }
        keys("center")
        host.expect { focused().contains("Late Show") }
    }

    @Test
    fun okOkOnARowBelowTheFirstScreenOpensThePlayer() {
        livePlaylist(host, backend, iptv, extra = 8)
        openLiveTv(host)
        // Down to the seventh row, below the first screen: the list scrolls to it. OK previews it, OK plays it.
        keys("down", "down", "down", "down", "down", "down")
        host.expect { focused().contains("Zone 3") }
        keys("center", "center")
        host.expect { host.current is LiveTvPlayerActivity }
        host.expect { shownPlayer(host)?.media?.uri.toString().endsWith("/7.ts") }
    }

    @Test
    fun upOnTheFirstRowReachesTheSearchField() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.expect { focused().contains("Late Show") }
        keys("up")
        host.expect { host.nodes().any { it.config.contains(SemanticsActions.SetText) && it.config.getOrNull(SemanticsProperties.Focused) == true } }
    }

    @Test
    fun theGuideMarksTheProgrammeOnNow() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        host.tap("News One")
        host.tap("News One")
        host.expect { host.current is LiveTvPlayerActivity }
        host.expect { host.nodes().count { it.config.contains(SemanticsActions.OnClick) } >= 6 }
        // The controls' second button opens the EPG grid.
        host.tap("#3")
        host.expect { host.texts().any { it.startsWith("NOW Morning News") } }
    }

    @Test
    fun okOnTheEmptyFavouritesKeepsTheFocusWhereItIs() {
        livePlaylist(host, backend, iptv)
        openLiveTv(host)
        keys("left", "up")
        host.expect { host.texts().contains(host.string(R.string.no_channels_found)) }
        keys("center")
        assertTrue(host.current is LiveTvActivity && !host.current.isFinishing)
        assertTrue(focused().contains("Favorites"))
    }

    @Test
    fun anXtreamLiveChannelPlaysFromItsPortalAddress() {
        importFilms(host, backend, iptv)
        openLiveTv(host)
        host.expect { focused().contains("Jazz Lounge") }
        keys("center", "center")
        host.expect { host.current is LiveTvPlayerActivity }
        host.expect { shownPlayer(host)?.isPlaying == true }
        assertEquals("${iptv.baseUrl}/demo/demo/108", shownPlayer(host)!!.media!!.uri.toString())
        assertFalse(host.texts().contains(host.string(R.string.player_no_signal)))
    }

    @Test
    fun upAndDownZapThroughTheListAndWrapAround() {
        val channels = (1..3).map { ChannelItem(it, it, "Channel $it", null, "http://127.0.0.1/$it", "1", false) }
        val current = mutableStateOf<ChannelItem?>(channels[0])
        val chosen = mutableListOf<ChannelItem>()
        val closed = { mutableStateOf(false) }
        val listShown = mutableStateOf(false)
        val handler = LiveTvKeyHandler(
            {}, { chosen += it; current.value = it }, closed(), mutableStateOf<Int?>(null), mutableStateOf<ChannelItem?>(null), closed(), closed(),
            closed(), closed(), listShown, MainScope(), closed(), { _, _ -> }, null, current, mutableStateOf<ChannelCategory?>(null),
            mutableStateOf(channels)
        )
        fun press(code: Int) = handler(KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, code)))
        // Up from the first channel goes to the last; the zap shows the channel list.
        press(AndroidKeyEvent.KEYCODE_DPAD_UP)
        assertEquals("Channel 3", chosen.last().name)
        assertTrue(listShown.value)
        // While the list shows, a key zaps no further.
        press(AndroidKeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(1, chosen.size)
        // Down from the last channel goes back to the first.
        listShown.value = false
        press(AndroidKeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("Channel 1", chosen.last().name)
    }
}
