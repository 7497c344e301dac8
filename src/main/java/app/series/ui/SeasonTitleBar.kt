/*
 * Draws a centered white row with the season name and a drop-down arrow after it. When season is
 * null, it shows the "select a season" string resource instead.
 */
package app.series.ui

import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R

/**
 * Fills the available space with 12 dp horizontal padding; the arrow has a null content
 * description, so accessibility services treat it as decorative.
 */
@Composable fun SeasonTitleBar(season: Season?) { val t = season?.name ?: stringResource(R.string.select_a_season); val c = Color.White; Row(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) { Text(text = t, color = c, fontSize = 14.sp); Icon(Icons.Filled.ArrowDropDown, null, tint = c) } }
