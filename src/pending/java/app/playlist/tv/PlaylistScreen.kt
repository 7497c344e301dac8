/*
 * Builds the playlist-management screen each time invoke runs. It registers a back callback, shows
 * up to three dialogs driven by the passed MutableState flags, and lays out a root box holding a
 * row with a menu column and a content column. The menu column shows the logo, titles and the
 * setup, sync and back buttons, which are enabled according to isSyncing and isSetupLocked. The
 * content column shows a progress panel while syncing, then either a loading box or the playlist
 * list with its scrollbar. Callback objects are kept through composer and rebuilt only when their
 * compared inputs change, and the screen's MutableStates go into those objects, so the objects and
 * the widgets use the same state holders. Each composer.M is matched by a composer.D, and each
 * node started after composer.r is closed by composer.K.
 */
package app.playlist.tv

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import a1.p5_2
import actions.CallbackAction
import actions.StateAction
import buttons.ActionButtons
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.smartifyiptvplayer.R
import d1.m5_2
import handlers.StateHandler
import helpers.LayoutHelpers
import listeners.ConfirmListener
import androidx.compose.ui.node.ComposeUiNode as NodeHelpers
import app.ui.AppColors as Accents

/**
 * The fields mix plain values, read once per pass, with MutableState holders; the holders are read
 * here and are also passed on to the action objects built in invoke.
 */
class PlaylistScreen(
    val onBack: () -> Unit,
    val isSyncing: Boolean,
    val dialogLabel: String,
    val onConfirm: () -> Unit,
    val showConfirmDialog: androidx.compose.runtime.MutableState<Boolean>,
    val showQuotaDialog: androidx.compose.runtime.MutableState<Boolean>,
    val quota: androidx.compose.runtime.MutableState<PlaylistQuota?>,
    val playlistCount: Int,
    val playlistLimit: String,
    val onSetupPlaylist: () -> Unit,
    val setupFocusRequester: androidx.compose.ui.focus.FocusRequester,
    val onSyncPlaylist: () -> Unit,
    val isSetupLocked: androidx.compose.runtime.MutableState<Boolean>,
    val progressText: String,
    val progress: Float?,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val listState: d0.m0_2,
    val onItemFocused: (Int) -> Unit,
    val onItemClicked: (Int) -> Unit,
    val playlists: androidx.compose.runtime.MutableState<List<PlaylistItem>>,
    val listFocusRequester: androidx.compose.ui.focus.FocusRequester,
    val selectedPlaylist: androidx.compose.runtime.MutableState<PlaylistItem?>,
    val scope: kotlinx.coroutines.CoroutineScope,
    val repository: PlaylistRepository,
) : (d1.q_2, Int) -> Unit {
    override fun invoke(
        composer: d1.q_2,
        changed: Int,
    ) {
        // With changed = 2 the masked value is 2, so the body is skipped through composer.w only
        // if composer.s also returns true; changed = 0 or 3 gives 0 or 3 and always runs the body.
        if ((changed and 3) == 2 && composer.s()) {
            composer.w()
        } else {
            composer.M(-678579903)
            val backCallback = onBack
            val backChanged = composer.L(backCallback)
            var backAction = composer.g()
            val empty = d1.q_2.a_2.a
            // A new CallbackAction is built only when backChanged is true or g returns the empty
            // marker; otherwise the object from g is reused as the back callback.
            if (backChanged || backAction === empty) {
                backAction = CallbackAction(backCallback, 1)
                composer.E(backAction)
            }
            val onBackPressed = backAction as () -> Unit
            composer.D()
            d.a_2.a(false, onBackPressed, composer, 0, 1)

            composer.M(-678578713)
            val confirmState = showConfirmDialog
            val confirmVisible = confirmState.value
            val label = dialogLabel
            // The confirm dialog needs showConfirmDialog true and isSyncing true together; if
            // either is false nothing inside runs, though the surrounding M and D calls still do.
            if (confirmVisible && isSyncing) {
                composer.M(-678575239)
                var dismissAction = composer.g()
                // No input is compared here: a StateAction over confirmState is made only when g
                // returns the empty marker.
                if (dismissAction === empty) {
                    dismissAction = StateAction(confirmState, 1)
                    composer.E(dismissAction)
                }
                val onDismiss = dismissAction as () -> Unit
                composer.D()
                composer.M(-678571576)
                val confirmCallback = onConfirm
                val confirmChanged = composer.L(confirmCallback)
                var confirmAction = composer.g()
                if (confirmChanged || confirmAction === empty) {
                    // ConfirmListener gets both onConfirm and confirmState, the same holder that
                    // decides whether this dialog is shown.
                    confirmAction = ConfirmListener(2, confirmCallback, confirmState)
                    composer.E(confirmAction)
                }
                val onConfirmed = confirmAction as () -> Unit
                composer.D()
                // The same dialogLabel value is passed to the confirm, quota and item dialogs.
                ConfirmDialogs.confirmDialog(6, composer, onDismiss, onConfirmed, label)
            }
            composer.D()

            composer.M(-678566558)
            val quotaDialogState = showQuotaDialog
            val quotaState = quota
            if (quotaDialogState.value) {
                val currentQuota = quotaState.value
                // A null quota gives a limit of 0; for example, quota.value null with
                // showQuotaDialog true still opens the dialog, showing maxPlaylists = 0.
                val maxPlaylists = if (currentQuota != null) currentQuota.maxPlayList else 0
                composer.M(-678560754)
                var quotaDismiss = composer.g()
                if (quotaDismiss === empty) {
                    // Like the confirm dismiss action, this StateHandler is created only when g
                    // returns the empty marker, with no input compared.
                    quotaDismiss = StateHandler(quotaDialogState, 1)
                    composer.E(quotaDismiss)
                }
                val onQuotaDismiss = quotaDismiss as () -> Unit
                composer.D()
                PlaylistWidgets.quotaDialog(maxPlaylists, label, onQuotaDismiss, composer, 384)
            }
            composer.D()

            // Outer box filling the screen
            val fillMaxSize = b0.k2_2.c
            val backgroundColor = l2.a0_2.d(4279177493L)
            val rectangle = y1.u1_2.a
            // The root modifier joins fillMaxSize with the fixed background colour and rectangle;
            // fillMaxSize is reused later for the row, loading box and list box.
            val rootModifier = v.n_2.b(fillMaxSize, backgroundColor, rectangle)
            val topStart = r1.d_2.a_2.a
            val rootPolicy = b0.k_2.d(topStart, false)
            // Every layout node below repeats this sequence: the hash and locals are read before
            // the node starts, then the node is created or reused, then the policy, locals, key
            // hash and modifier are applied in that order.
            val rootHash = java.lang.Long.hashCode(composer.x())
            val rootLocals = composer.z()
            val rootMaterialized = r1.i_2.c(composer, rootModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            // A null from composer.u ends in d1.l_2.e followed by a thrown NullPointerException,
            // so no node is started in that case.
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            // composer.m chooses between F with nodeFactory and B; the same branch appears before
            // every node in this method.
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            // The four setter values are read once here and reused for the row, both columns and
            // the loading and list boxes.
            val setMeasurePolicy = r2.g_2.a_2.e_4
            m5_2.d(composer, setMeasurePolicy, rootPolicy)
            val setLocals = r2.g_2.a_2.d_4
            m5_2.d(composer, setLocals, rootLocals)
            val setKeyHash = r2.g_2.a_2.f
            m5_2.b(composer, rootHash, setKeyHash)
            val keyHashUpdate = r2.g_2.a_2.g
            m5_2.c(composer, keyHashUpdate)
            val setModifier = r2.g_2.a_2.c_4
            m5_2.d(composer, setModifier, rootMaterialized)

            // Row holding the menu column and the content column
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.j, composer, 0)
            val rowHash = java.lang.Long.hashCode(composer.x())
            val rowLocals = composer.z()
            val rowModifier = r1.i_2.c(composer, fillMaxSize)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, setMeasurePolicy, rowPolicy)
            m5_2.d(composer, setLocals, rowLocals)
            NodeHelpers.applyCompositeKeyHash(rowHash, composer, setKeyHash, composer, keyHashUpdate)
            m5_2.d(composer, setModifier, rowModifier)

            val menuWeight = 0.4f
            // The weight is a positive constant, so this check never fires and the Float.MAX_VALUE
            // clamp on the next line always leaves 0.4f unchanged.
            if (!(0.4f > 0.0)) {
                c0.a_2.a("invalid weight; must be greater than zero")
            }
            val menuColumnBase = b0.k2_2.b(b0.c1_2(if (0.4f > Float.MAX_VALUE) Float.MAX_VALUE else menuWeight, true), 1.0f)
            val largePadding = 48f
            val mediumPadding = 32f
            // The weighted base gets largePadding (48) and mediumPadding (32) through b0.s1_2.g;
            // the content column later passes 48 for both.
            val menuModifier = b0.s1_2.g(menuColumnBase, largePadding, mediumPadding)
            val arrangementTop = b0.c_2.c
            val alignStart = r1.d_2.a_2.m
            val menuPolicy = b0.x_2.a(arrangementTop, alignStart, composer, 6)
            val menuHash = java.lang.Long.hashCode(composer.x())
            val menuLocals = composer.z()
            val menuMaterialized = r1.i_2.c(composer, menuModifier)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, setMeasurePolicy, menuPolicy)
            m5_2.d(composer, setLocals, menuLocals)
            NodeHelpers.applyCompositeKeyHash(menuHash, composer, setKeyHash, composer, keyHashUpdate)
            m5_2.d(composer, setModifier, menuMaterialized)

            val modifierCompanion = r1.j.a_2.a
            b0.n2_2.b(composer, b0.k2_2.g(modifierCompanion, 24f))
            v.r1_2.a(x2.b_2.a(R.drawable.smartify_logo_text, composer, 0), "Streamora",
                b0.k2_2.t(b0.k2_2.q(modifierCompanion, 280f)), null, null, 0.0f, composer, 440, 120)
            // Each LayoutHelpers.spacerAndString call takes a spacing and a string resource and
            // returns the text for the next widget; spacings of 56, 12, 32, 12 and 12 separate the
            // menu entries in order.
            val changePlaylistText = LayoutHelpers.spacerAndString(modifierCompanion, 56f, composer, R.string.change_add_playlist, composer)
            val typographyLocal = i6.h2_2.a_5
            val headlineStyle = (composer.N(typographyLocal) as i6.g2_2).f
            val white = Color.White
            i6.y1_2.b(changePlaylistText, null, white, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, headlineStyle, composer, 196992, 0, 65498)
            val smallSpacing = 12f
            val manageText = LayoutHelpers.spacerAndString(modifierCompanion, smallSpacing, composer, R.string.playlist_manage_title, composer)
            val bodyStyle = (composer.N(typographyLocal) as i6.g2_2).k
            // The subtitle uses the body style from the same typography local as the headline, in
            // white at alpha 0.5.
            i6.y1_2.b(manageText, null, white.copy(alpha = 0.5f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 384, 0,
                65530)
            // The setup label is the title, then " (", the formatted count, and ")"; with
            // playlistCount = 3 and playlistLimit "5", both values go to the playlist_count_format
            // resource for the part inside the parentheses.
            val setupText = LayoutHelpers.spacerAndString(modifierCompanion, mediumPadding, composer, R.string.playlist_setup_title, composer) + " (" +
                oe.l_2.c(R.string.playlist_count_format, arrayOf<Any?>(playlistCount, playlistLimit), composer) +
                ")"
            val setupBase = b0.k2_2.e(modifierCompanion, 1.0f)
            val focusRequester = setupFocusRequester
            // setupFocusRequester is attached here and is also passed to PlaylistItemAction below
            // along with listFocusRequester.
            val setupModifier = w1.h0_2.a(setupBase, focusRequester)
            val syncing = isSyncing
            // Setup is enabled only when not syncing and isSetupLocked is false; for example,
            // isSyncing false with isSetupLocked true still disables it.
            val setupEnabled = !syncing && !isSetupLocked.value
            ActionButtons.actionButton(setupText, onSetupPlaylist, setupModifier, null, setupEnabled, false, null, false, composer, 3072, 224)
            val syncText = LayoutHelpers.spacerAndString(modifierCompanion, smallSpacing, composer, R.string.sync_playlist, composer)
            val syncModifier = b0.k2_2.e(modifierCompanion, 1.0f)
            // The sync button is enabled only while isSyncing is false.
            ActionButtons.actionButton(syncText, onSyncPlaylist, syncModifier, null, !syncing, false, null, false, composer, 200064, 192)
            val backText = LayoutHelpers.spacerAndString(modifierCompanion, smallSpacing, composer, R.string.back_button, composer)
            val backModifier = b0.k2_2.e(modifierCompanion, 1.0f)
            val backColorValue = white.copy(alpha = 0.05f)
            val backColor = y1.x0_2(backColorValue)
            // The back button passes false where the setup and sync buttons pass their enabled
            // flags, and it is the only button given a colour, backColor at alpha 0.05.
            ActionButtons.actionButton(backText, onBack, backModifier, null, false, false, backColor, false, composer, 1576320, 176)
            // Closes the menu column opened with the menu policy.
            composer.K()

            val contentWeight = 0.6f
            if (!(0.6f > 0.0)) {
                c0.a_2.a("invalid weight; must be greater than zero")
            }
            // The content column is weighted 0.6, drawn on white at alpha 0.02 with the same
            // rectangle, and padded with 48 for both values.
            val contentModifier = b0.s1_2.g(v.n_2.b(b0.k2_2.b(b0.c1_2(if (0.6f > Float.MAX_VALUE) Float.MAX_VALUE else contentWeight, true),
                1.0f), white.copy(alpha = 0.02f), rectangle), largePadding, largePadding)
            val contentPolicy = b0.x_2.a(arrangementTop, alignStart, composer, 0)
            val contentHash = java.lang.Long.hashCode(composer.x())
            val contentLocals = composer.z()
            val contentMaterialized = r1.i_2.c(composer, contentModifier)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, setMeasurePolicy, contentPolicy)
            m5_2.d(composer, setLocals, contentLocals)
            NodeHelpers.applyCompositeKeyHash(contentHash, composer, setKeyHash, composer, keyHashUpdate)
            m5_2.d(composer, setModifier, contentMaterialized)
            composer.M(1634949345)
            // The progress panel and its 18-unit spacer appear only while syncing; progress can be
            // null and is passed to SyncProgressContent unchanged.
            if (syncing) {
                p5_2.a(b0.k2_2.e(modifierCompanion, 1.0f), j0.g_2.a(smallSpacing), white.copy(alpha = 0.05f), 0L, 0.0f, 0.0f, null,
                    l1.h_2.c(-691648106, SyncProgressContent(progressText, progress), composer), composer, 12583302, 120)
                b0.n2_2.b(composer, b0.k2_2.g(modifierCompanion, 18f))
            }
            composer.D()

            val loadingState = isLoading
            // A true isLoading shows a box using alignment r1.d_2.a_2.e in place of the list;
            // otherwise the list box and scrollbar are built.
            if (loadingState.value) {
                composer.M(-854392503)
                val loadingPolicy = b0.k_2.d(r1.d_2.a_2.e, false)
                val loadingHash = java.lang.Long.hashCode(composer.x())
                val loadingLocals = composer.z()
                val loadingMaterialized = r1.i_2.c(composer, fillMaxSize)
                if (composer.u() == null) {
                    d1.l_2.e()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) {
                    composer.F(nodeFactory)
                } else {
                    composer.B()
                }
                m5_2.d(composer, setMeasurePolicy, loadingPolicy)
                m5_2.d(composer, setLocals, loadingLocals)
                NodeHelpers.applyCompositeKeyHash(loadingHash, composer, setKeyHash, composer, keyHashUpdate)
                m5_2.d(composer, setModifier, loadingMaterialized)
                composer.M(-700803761)
                // The spinner is drawn only when not syncing, so loading and syncing together
                // leave the box empty below the progress panel.
                if (!syncing) {
                    a1.o2_2.a(0.0f, 0, 0, 29, Accents.primary, 0L, composer, null)
                }
                composer.D()
                // K closes the loading box, then D ends its M group.
                composer.K()
                composer.D()
            } else {
                composer.M(-854081046)
                val listBoxPolicy = b0.k_2.d(topStart, false)
                val listBoxHash = java.lang.Long.hashCode(composer.x())
                val listBoxLocals = composer.z()
                val listBoxMaterialized = r1.i_2.c(composer, fillMaxSize)
                if (composer.u() == null) {
                    d1.l_2.e()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) {
                    composer.F(nodeFactory)
                } else {
                    composer.B()
                }
                m5_2.d(composer, setMeasurePolicy, listBoxPolicy)
                m5_2.d(composer, setLocals, listBoxLocals)
                NodeHelpers.applyCompositeKeyHash(listBoxHash, composer, setKeyHash, composer, keyHashUpdate)
                m5_2.d(composer, setModifier, listBoxMaterialized)
                val itemSpacing = b0.c_2.g(smallSpacing)
                val listPadding = 16f
                val contentPadding = b0.s1_2.b(0.0f, 8f, listPadding, 5)
                val listModifier = b0.s1_2.j(fillMaxSize, 0.0f, 0.0f, listPadding, 0.0f, 11)
                composer.M(-700783814)
                // listContent is rebuilt only when syncing, onItemFocused or onItemClicked compare
                // as changed, or when g returns the empty marker; playlists, listFocusRequester
                // and selectedPlaylist are not compared.
                val syncingChanged = composer.d(syncing)
                val focusCallback = onItemFocused
                val focusChanged = syncingChanged or composer.L(focusCallback)
                val clickCallback = onItemClicked
                val itemsChanged = focusChanged or composer.L(clickCallback)
                var listContent = composer.g()
                if (itemsChanged || listContent === empty) {
                    listContent = PlaylistListContent(playlists, listFocusRequester, syncing, focusCallback, clickCallback, selectedPlaylist)
                    composer.E(listContent)
                }
                val listBuilder = listContent as PlaylistListContent
                composer.D()
                val state = listState
                // The list uses listState, 12-unit spacing between items and contentPadding, and
                // builds its items through listBuilder.
                d0.c_2.a(24966, 488, itemSpacing, contentPadding, state, composer, listBuilder, null, listModifier, null, null, false)
                // The scrollbar gets the current playlist count, 0 for an empty list, along with
                // the same listState given to the list.
                val itemCount = playlists.value.size
                val centerEnd = r1.d_2.a_2.f
                PlaylistWidgets.listScrollbar(state, itemCount, b0.k2_2.b(b0.k2_2.q(b0.q_2.a.c(modifierCompanion, centerEnd), 4f), 1.0f), composer, 0)
                composer.K()
                composer.D()
            }
            // These two K calls close the content column and then the row, so the item dialog
            // below is composed inside the root box after the row.
            composer.K()
            composer.K()

            val selected = selectedPlaylist.value
            composer.M(650509922)
            // The item dialog is shown only when selectedPlaylist holds a value; its name becomes
            // the dialog text.
            if (selected != null) {
                val name = selected.name
                composer.M(-1117082608)
                var clearAction = composer.g()
                if (clearAction === empty) {
                    // SelectionReset over selectedPlaylist is created only when g returns the
                    // empty marker.
                    clearAction = SelectionReset(selectedPlaylist, 0)
                    composer.E(clearAction)
                }
                val onDismissItem = clearAction as () -> Unit
                composer.D()
                composer.M(-1117080022)
                val coroutineScope = scope
                val scopeChanged = composer.l(coroutineScope)
                val playlistRepository = repository
                // Here composer.l, not L, compares scope, repository and the selected item; a
                // different selected playlist builds a new PlaylistItemAction.
                val itemChanged = scopeChanged or composer.l(playlistRepository) or composer.l(selected)
                var itemAction = composer.g()
                if (itemChanged || itemAction === empty) {
                    // The action receives the same holders this screen reads for loading,
                    // selection, playlists and the quota limit, plus both focus requesters.
                    val action = PlaylistItemAction(coroutineScope, loadingState, selectedPlaylist, playlistRepository, selected,
                        focusRequester, listFocusRequester, playlists, quotaState)
                    composer.E(action)
                    itemAction = action
                }
                val onConfirmItem = itemAction as () -> Unit
                composer.D()
                PlaylistWidgets.itemDialog(name, label, onDismissItem, onConfirmItem, composer, 384)
            }
            composer.D()
            // Closes the root box started before the row.
            composer.K()
        }
    }
}
