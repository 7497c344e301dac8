/*
 * Draws the live TV channel screen from one TvLiveTvUiState snapshot plus a set of shared
 * MutableState flags. Each pass first installs a back handler, then a search dialog while a search
 * is active and a channel dialog while a preview channel is set. After that it lays out a row
 * holding the category list, a column with the search field and either an empty message or the
 * channel grid, and, only while a channel is focused, a preview pane. The dialog and grid handlers
 * receive the same MutableState objects, so a change made in one handler is seen by the others and
 * by the next pass.
 */
package app.livetv2

import androidx.compose.ui.graphics.Color
import android.content.Context
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

/**
 * Composable content for the channel screen.
 */
class ChannelScreen(
	val appContext: Context,
	val scaffoldState: d0.m0_2,
	val snackbarHostState: d0.m0_2,
	val listState: d1.c2_2,
	val previewListState: d1.c2_2,
	val isSearchEnabled: androidx.compose.runtime.MutableState<Boolean>,
	val isPreviewVisible: androidx.compose.runtime.MutableState<Boolean>,
	val isFavorite: androidx.compose.runtime.MutableState<Boolean>,
	val isSearchActive: androidx.compose.runtime.MutableState<Boolean>,
	val selectedTab: androidx.compose.runtime.MutableState<Int>,
	val lastChannel: androidx.compose.runtime.MutableState<ChannelItem?>,
	val previewChannel: androidx.compose.runtime.MutableState<ChannelItem?>,
	val playlist: androidx.compose.runtime.MutableState<PlaylistEntity?>,
	val isFavoritesOnly: androidx.compose.runtime.MutableState<Boolean>,
	val isPreviewPlaying: androidx.compose.runtime.MutableState<Boolean>,
	val onClearSearch: () -> Unit,
	val onChannelClick: (ChannelItem) -> Unit,
	val onChannelToggle: (ChannelItem) -> Unit,
	val onGroupSelected: (ChannelCategory) -> Unit,
	val onSearchQueryChange: (String) -> Unit,
	val onChannelEdit: (ChannelItem, String) -> Unit,
	val title: String,
	val placeholder: String,
	val emptyMessage: String,
	val coroutineScope: kotlinx.coroutines.CoroutineScope,
	val channelState: TvLiveTvUiState,
	val textColor: androidx.compose.ui.focus.FocusRequester,
	val secondaryTextColor: androidx.compose.ui.focus.FocusRequester,
	val hintColor: androidx.compose.ui.focus.FocusRequester,
	val iconTint: androidx.compose.ui.focus.FocusRequester
) : Function2<d1.q_2, Int, Unit> {
	// Returns without drawing only when the low two bits of changed equal 2 and composer.s() is
	// true; every other combination runs the whole body.
	override fun invoke(composer: d1.q_2, changed: Int) {
		if ((changed and 3) == 2 && composer.s()) {
			composer.w()
			return
		}
		composer.M(1967067082)
		// The back handler is rebuilt only when onClearSearch is reported changed or the slot read
		// back is the shared empty sentinel; otherwise the stored instance is reused.
		val backChanged = composer.L(onClearSearch)
		var backHandler: Any? = composer.g()
		val empty = d1.q_2.a_2.a
		if (backChanged || backHandler === empty) {
			backHandler = ChannelBackHandler(onClearSearch, isSearchActive, selectedTab, lastChannel, previewChannel)
			composer.E(backHandler)
		}
		composer.D()
		d.a_2.a(false, backHandler as () -> Unit, composer, 0, 1)

		composer.M(1967079483)
		// The search dialog is built only while isSearchActive is true, so clearing that flag
		// removes the dialog on the next pass.
		if (isSearchActive.value) {
			composer.M(1967082767)
			var searchDismiss: Any? = composer.g()
			// The dismiss lambda is compared only against the sentinel, so it is built once and
			// then reused; it holds MutableState references, so it still reads current values
			// later.
			if (searchDismiss === empty) {
				searchDismiss = SearchDialogDismiss(isSearchActive, selectedTab, lastChannel)
				composer.E(searchDismiss)
			}
			composer.D()
			composer.M(1967089601)
			// Uses the non-short-circuit or, so every one of these checks runs on every pass even
			// after an earlier one already returned true.
			val confirmChanged = composer.L(isSearchEnabled) or composer.l(channelState) or composer.L(listState) or
				composer.L(isPreviewVisible) or composer.l(coroutineScope) or composer.L(onChannelEdit) or
				composer.L(onChannelClick)
			var searchConfirm: Any? = composer.g()
			if (confirmChanged || searchConfirm === empty) {
				searchConfirm = SearchDialogConfirm(
					playlist, isSearchActive, selectedTab, lastChannel, onChannelClick, isFavoritesOnly,
					channelState, coroutineScope, isSearchEnabled, listState, isPreviewVisible, isPreviewPlaying,
					onChannelEdit
				)
				composer.E(searchConfirm)
			}
			composer.D()
			// The confirm lambda takes an Int, and the current selectedTab value is passed in
			// beside it.
			h3.u_2.b(title, searchDismiss as () -> Unit, searchConfirm as (Int) -> Unit, selectedTab.value, composer, 48)
		}
		composer.D()

		composer.M(1967116018)
		// The channel dialog is shown while previewChannel holds a channel; its name is read again
		// through the nullable state, hence the elvis fallback.
		if (previewChannel.value != null) {
			val name = previewChannel.value?.name ?: ""
			composer.M(1967121735)
			var dialogDismiss: Any? = composer.g()
			if (dialogDismiss === empty) {
				// Built once and reused, with the fixed second argument 0.
				dialogDismiss = ChannelDialogDismiss(previewChannel, 0)
				composer.E(dialogDismiss)
			}
			composer.D()
			composer.M(1967124263)
			// The confirm handler is rebuilt when the state, list state, favourite flag or toggle
			// callback is reported changed.
			val toggleChanged = composer.l(channelState) or composer.L(listState) or composer.L(isFavorite) or
				composer.L(onChannelToggle)
			var dialogConfirm: Any? = composer.g()
			if (toggleChanged || dialogConfirm === empty) {
				dialogConfirm = ChannelDialogConfirm(previewChannel, channelState, onChannelToggle, listState, isFavorite)
				composer.E(dialogConfirm)
			}
			composer.D()
			ChannelWidgets.ChannelDialog(title, name, dialogDismiss as () -> Unit, dialogConfirm as () -> Unit, composer, 384)
		}
		composer.D()

		// Root box with the dark background
		val fillMaxSize = b0.k2_2.c
		val rectangleShape = y1.u1_2.a
		val background = v.n_2.b(fillMaxSize, l2.a0_2.d(4278519045L), rectangleShape)
		val topStart = r1.d_2.a_2.a
		val boxPolicy = b0.k_2.d(topStart, false)
		// The same node-emitting sequence, using the same constructor and setters declared here,
		// is repeated below for the row, the column, the centred empty box and the preview pane.
		val boxHash = composer.x().hashCode()
		val boxLocals = composer.z()
		val boxModifier = r1.i_2.c(composer, background)
		val nodeConstructor = r2.g_2.a_2.b_4
		if (composer.u() == null) {
			d1.l_2.e()
		}
		composer.r()
		if (composer.m()) {
			composer.F(nodeConstructor)
		} else {
			composer.B()
		}
		val setMeasurePolicy = r2.g_2.a_2.e_4
		d1.m5_2.d(composer, setMeasurePolicy, boxPolicy)
		val setLocals = r2.g_2.a_2.d_4
		d1.m5_2.d(composer, setLocals, boxLocals)
		val setKeyHash = r2.g_2.a_2.f
		d1.m5_2.b(composer, boxHash, setKeyHash)
		val nodeCheck = r2.g_2.a_2.g
		d1.m5_2.c(composer, nodeCheck)
		val setModifier = r2.g_2.a_2.c_4
		d1.m5_2.d(composer, setModifier, boxModifier)

		// Row: category list, channel column and optional preview pane
		val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.j, composer, 0)
		val rowHash = composer.x().hashCode()
		val rowLocals = composer.z()
		val rowModifier = r1.i_2.c(composer, fillMaxSize)
		if (composer.u() == null) {
			d1.l_2.e()
		}
		composer.r()
		if (composer.m()) {
			composer.F(nodeConstructor)
		} else {
			composer.B()
		}
		d1.m5_2.d(composer, setMeasurePolicy, rowPolicy)
		d1.m5_2.d(composer, setLocals, rowLocals)
		lb.l_2.a(rowHash, composer, setKeyHash, composer, nodeCheck)
		d1.m5_2.d(composer, setModifier, rowModifier)

		// These fields are read once per pass, so every child below draws from the same snapshot.
		val categories = channelState.categories
		val focusedChannel = channelState.focusedChannel
		val channels = channelState.channels
		val selectedCategory = channelState.selectedCategory
		val searchQuery = channelState.searchQuery
		// The category list is told whether the current channel list is empty.
		val noChannels = channels.isEmpty()
		CategoryWidgets.CategoryList(
			categories,
			selectedCategory,
			scaffoldState,
			textColor,
			secondaryTextColor,
			hintColor,
			searchQuery,
			noChannels,
			onGroupSelected,
			composer,
			1794054
		)

		// With a focused channel the list column takes weight 0.25 against the preview's 0.5,
		// which is half the preview's share; with no focus and no preview it takes 0.75.
		val listWeight = if (focusedChannel != null) 0.25f else 0.75f
		// A weight must be greater than zero; a non-positive value reaches the error call with
		// this message.
		if (!(listWeight > 0.0)) {
			c0.a_2.a("invalid weight; must be greater than zero")
		}
		// The weight is capped at Float.MAX_VALUE before use, and the column is also given a fill
		// fraction of 1.0.
		val columnArea = b0.s1_2.h(
			b0.k2_2.b(b0.c1_2(if (listWeight > Float.MAX_VALUE) Float.MAX_VALUE else listWeight, true), 1.0f),
			4f,
			0.0f,
			2
		)
		val columnPolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.m, composer, 6)
		val columnHash = composer.x().hashCode()
		val columnLocals = composer.z()
		val columnModifier = r1.i_2.c(composer, columnArea)
		if (composer.u() == null) {
			d1.l_2.e()
		}
		composer.r()
		if (composer.m()) {
			composer.F(nodeConstructor)
		} else {
			composer.B()
		}
		d1.m5_2.d(composer, setMeasurePolicy, columnPolicy)
		d1.m5_2.d(composer, setLocals, columnLocals)
		lb.l_2.a(columnHash, composer, setKeyHash, composer, nodeCheck)
		d1.m5_2.d(composer, setModifier, columnModifier)

		val largeGap = 20f
		val modifier = r1.j.a_2.a
		// A 20-unit spacer above the search field; a 12-unit one follows it.
		b0.n2_2.b(composer, b0.k2_2.g(modifier, largeGap))
		val hint = oe.l_2.b(R.string.search_channel_hint, composer)
		// The search field is told whether any channels are present.
		val hasChannels = !channels.isEmpty()
		ChannelWidgets.SearchField(
			channelState.searchQuery,
			onSearchQueryChange,
			hint,
			null,
			secondaryTextColor,
			textColor,
			hintColor,
			hasChannels,
			composer,
			1794048
		)
		val smallGap = 12f
		b0.n2_2.b(composer, b0.k2_2.g(modifier, smallGap))

		// With no channels, a centred message replaces the grid.
		if (channels.isEmpty()) {
			composer.M(87162020)
			val centerPolicy = b0.k_2.d(r1.d_2.a_2.e, false)
			val centerHash = composer.x().hashCode()
			val centerLocals = composer.z()
			val centerModifier = r1.i_2.c(composer, fillMaxSize)
			if (composer.u() == null) {
				d1.l_2.e()
			}
			composer.r()
			if (composer.m()) {
				composer.F(nodeConstructor)
			} else {
				composer.B()
			}
			d1.m5_2.d(composer, setMeasurePolicy, centerPolicy)
			d1.m5_2.d(composer, setLocals, centerLocals)
			lb.l_2.a(centerHash, composer, setKeyHash, composer, nodeCheck)
			d1.m5_2.d(composer, setModifier, centerModifier)
			val message = oe.l_2.b(R.string.no_channels_found, composer)
			// The message is drawn in white at 30% alpha.
			val messageColor = Color.White.copy(alpha = 0.3f)
			i6.y1_2.b(message, null, messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
			composer.K()
			composer.D()
		} else {
			composer.M(87605661)
			val gridModifier = b0.k2_2.e(modifier, 1.0f)
			val spacing = b0.c_2.g(6f)
			// Padding uses 12, 12, 16 and 20, the last being the same gap as the spacer above the
			// search field.
			val contentPadding = b0.x1_2(smallGap, smallGap, 16f, largeGap)
			composer.M(2841742)
			// The grid content lambda captures many of the constructor values, but only these are
			// checked for change; the other captured states are MutableState objects, so the
			// lambda reads their current values when it runs.
			val contentChanged = composer.l(channelState) or composer.L(listState) or composer.L(placeholder) or
				composer.L(emptyMessage) or composer.l(coroutineScope) or composer.L(scaffoldState) or
				composer.L(isSearchEnabled) or composer.L(isPreviewVisible) or composer.L(onChannelEdit) or
				composer.l(appContext) or composer.L(onChannelClick)
			var gridContent: Any? = composer.g()
			if (contentChanged || gridContent === empty) {
				gridContent = ChannelGridContent(
					channelState, placeholder, emptyMessage, iconTint, listState, coroutineScope, scaffoldState,
					hintColor, isSearchEnabled, isPreviewVisible, onChannelEdit, appContext, onChannelClick,
					previewChannel, textColor, secondaryTextColor, playlist, lastChannel, previewListState,
					isFavoritesOnly, isSearchActive, isPreviewPlaying
				)
				composer.E(gridContent)
			}
			composer.D()
			// The cached gridContent lambda is passed in together with the 6-unit spacing, the
			// padding and snackbarHostState.
			d0.c_2.a(
				24582,
				488,
				spacing,
				contentPadding,
				snackbarHostState,
				composer,
				gridContent as (Any?) -> Unit,
				null,
				gridModifier,
				null,
				null,
				false
			)
			composer.D()
		}
		composer.K()

		composer.M(-428197589)
		// The preview pane exists only while a channel is focused, which is also when the list
		// weight drops to 0.25.
		if (focusedChannel != null) {
			val previewWeight = 0.5f
			if (!(previewWeight > 0.0)) {
				c0.a_2.a("invalid weight; must be greater than zero")
			}
			// The preview pane gets weight 0.5 with the same cap, full fill fraction and its own
			// background colour.
			val previewArea = v.n_2.b(
				b0.k2_2.b(b0.c1_2(if (previewWeight > Float.MAX_VALUE) Float.MAX_VALUE else previewWeight, true), 1.0f),
				l2.a0_2.d(4278848010L),
				rectangleShape
			)
			val previewPolicy = b0.k_2.d(topStart, false)
			val previewHash = composer.x().hashCode()
			val previewLocals = composer.z()
			val previewModifier = r1.i_2.c(composer, previewArea)
			if (composer.u() == null) {
				d1.l_2.e()
			}
			composer.r()
			if (composer.m()) {
				composer.F(nodeConstructor)
			} else {
				composer.B()
			}
			d1.m5_2.d(composer, setMeasurePolicy, previewPolicy)
			d1.m5_2.d(composer, setLocals, previewLocals)
			lb.l_2.a(previewHash, composer, setKeyHash, composer, nodeCheck)
			d1.m5_2.d(composer, setModifier, previewModifier)
			// The animated target is the focused channel only while preview playback is on;
			// otherwise it is null, so turning playback off switches the pane to its null content.
			val target = if (isPreviewPlaying.value) focusedChannel else null
			composer.M(3017729)
			var transitionSpec: Any? = composer.g()
			// The transition spec is created once and then reused across passes.
			if (transitionSpec === empty) {
				transitionSpec = b0.o2_2(2)
				composer.E(transitionSpec)
			}
			composer.D()
			// The content lambda is labelled PreviewAnim and is wrapped with a fixed key, so it
			// renders the current target using the same shared states as the grid.
			s.p_2.a(
				target,
				null,
				transitionSpec as (Any?) -> Any?,
				null,
				"PreviewAnim",
				null,
				l1.h_2.c(
					-1356671785,
					ChannelPreviewContent(
						channelState, hintColor, iconTint, isSearchEnabled, listState, isPreviewVisible,
						coroutineScope, onChannelEdit, isPreviewPlaying
					),
					composer
				),
				composer,
				1597824
			)
			composer.K()
		}
		composer.D()
		composer.K()
		composer.K()
	}
}
