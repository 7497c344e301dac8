/*
 * Draws a tappable backdrop under a playlist panel, with no data of its own beyond the state
 * holders it is given. invoke first sets up one layout node: it reads the key hash, locals and
 * modifier, runs one of two composer branches chosen by composer.m(), and stores the measure
 * policy, locals, hash and modifier. It then remembers an interaction source and a click action,
 * and lays a clickable box over boxModifier. Last it draws a surface sized by fraction 1.0 and
 * 480, with 16 corner values and 0.75-alpha black, whose content is PlaylistPanelContent.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import a1.p5_2

import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem

import common.ChannelGroup
import androidx.compose.runtime.Composer as ComposerGroups
import app.livetv.StateRunner

import d1.m5_2

/**
 * All state holders pass through unchanged to PlaylistPanelContent; this class reads none of them
 * itself.
 */
class PlaylistContentLambda(
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedGroup: androidx.compose.runtime.MutableState<ChannelGroup>,
    private val groups: androidx.compose.runtime.MutableState<List<ChannelGroup>>,
    private val channels: List<ChannelItem>,
    private val listState: d1.c2_2,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val filteredChannels: androidx.compose.runtime.MutableState<List<ChannelItem>>,
    private val selectedChannel: androidx.compose.runtime.MutableState<ChannelItem>,
    private val playlist: androidx.compose.runtime.MutableState<PlaylistEntity>,
    private val focusedChannel: androidx.compose.runtime.MutableState<ChannelItem>,
    private val isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    private val errorMessage: androidx.compose.runtime.MutableState<String>,
    private val sortOrder: androidx.compose.runtime.MutableState<StateRunner>,
    private val scrollState: d1.d2_2,
    private val isVisible: androidx.compose.runtime.MutableState<Boolean>,
) : Function3<s.h0_2, d1.q_2, Int, Unit> {
    override operator fun invoke(
        animatedVisibilityScope: s.h0_2,
        composer: d1.q_2,
        changed: Int,
    ) {
        val boxModifier = b0.k2_2.c
        val measurePolicy = b0.k_2.d(r1.d_2.a_2.a, false)
        // These four values are read before composer.r() at the next steps, so they reflect the
        // composer before the node branch runs.
        val compositeKeyHash = composer.G()
        val localMap = composer.z()
        val materializedModifier = r1.i_2.c(composer, boxModifier)
        val nodeFactory = r2.g_2.a_2.b_4
        if (composer.u() == null) {
            d1.l_2.e()
        }
        composer.r()
        // The same composer.m() result also gates the hash write below, so both take the
        // first-pass path together.
        if (composer.m()) {
            composer.F(nodeFactory)
        } else {
            composer.B()
        }
        // Each m5_2.d call pairs one r2.g_2.a_2 key with a value; the modifier is stored last,
        // after the hash step.
        m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
        m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
        val setCompositeKeyHash = r2.g_2.a_2.f
        // The hash is written on first creation, or when the stored value no longer matches
        // compositeKeyHash.
        if (composer.m() || composer.g() != compositeKeyHash) {
            a1.c_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.d(composer, r2.g_2.a_2.c_4, materializedModifier)
        // A slot equal to the empty sentinel has never been stored, so both values are created
        // only on that first pass and reused afterwards.
        composer.M(-102981757)
        var rememberedSource = composer.g()
        val empty = d1.q_2.a_2.a
        if (rememberedSource == empty) {
            rememberedSource = z.m_2()
            composer.E(rememberedSource)
        }
        // The cast relies on the slot having been filled by the branch above; any other value
        // there throws.
        val interactionSource = rememberedSource as z.l_2
        // This second slot has its own key and the same empty-sentinel test as the interaction
        // source above.
        var rememberedAction = ComposerGroups.nextGroupValue(-102980460, composer)
        if (rememberedAction == empty) {
            // Captures the isLoading holder itself, not its current value.
            rememberedAction = StateAction(isLoading, 0)
            composer.E(rememberedAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = rememberedAction as () -> Unit
        composer.D()
        // Clicking this box runs the remembered StateAction built on isLoading.
        b0.k_2.a(v.j0_2.b(boxModifier, interactionSource, null, false, null, onClick, 28), composer, 0)
        val surfaceModifier = b0.k2_2.q(b0.k2_2.b(r1.j.a_2.a, 1.0f), 480f)
        val backgroundColor = Color.Black.copy(alpha = 0.75f)
        val cornerRadius = 16f
        p5_2.a(
            surfaceModifier, j0.g_2.c(cornerRadius, cornerRadius, 0.0f, 9), backgroundColor, 0L, 0.0f, 12f, null,
            l1.h_2.c(
                -209963570,
                PlaylistPanelContent(
                    selectedGroup, isLoading, groups, channels, listState, searchQuery, filteredChannels,
                    selectedChannel, playlist, focusedChannel, isRefreshing, errorMessage, sortOrder, scrollState,
                    isVisible
                ),
                composer
            ),
            composer, 12779910, 88
        )
        // composer.K() is the last step and must stay after the surface call.
        composer.K()
    }
}
