/*
 * Runs synchronously: when the view model is still loading and has no selected item, it starts the
 * playlist input screen with no transition animation and closes the home activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import android.content.Intent
import app.home2.HomeViewModel
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity

fun playlistRedirectCoroutine(viewModel: HomeViewModel, activity: HomeActivity) {
    if (
        viewModel.isLoading &&
        viewModel.selectedItem == null
        ) {
        val intent = Intent(
            activity,
            PlaylistInputActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }
}
