/*
 * Sets up an activity whose whole content is the LocalPlayerScreen composable, hosted by the
 * FullscreenActivity2 base class.
 */
package com.selnetia.smartifyiptvplayer.presentation.localplayer

import android.os.Bundle
import androidx.activity.compose.setContent
import app.immersive.FullscreenActivity2
import playerui.LocalPlayerScreen

class LocalPlayerActivity : FullscreenActivity2() {
    override fun onCreate(inputSnapshot: Bundle?) {
        super.onCreate(inputSnapshot)
        setContent { LocalPlayerScreen() }
    }
}
