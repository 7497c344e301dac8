/*
 * Draws a full-width, 48 dp non-primary action button labelled with the localized close text;
 * pressing it sets the shared showDialog state to false, so whatever dialog reads that state stops
 * showing.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R

@Composable
fun CloseButtonContent(
    showDialog: MutableState<Boolean>,
) {
    val closeText =  stringResource(R.string.close)

    ActionButton(
        text = closeText,
        onClick = { showDialog.value = false },
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(48.dp),
        isPrimary = false
    )
}
