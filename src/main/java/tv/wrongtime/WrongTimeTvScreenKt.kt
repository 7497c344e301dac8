/*
 * Shows a TV warning screen for a wrong device clock, with the device's local time beside a
 * suggested time taken from a server "HH:mm" string, plus buttons to open settings or skip.
 * showWrongTimeContent computes a clock offset once for each serverTime, then refreshes both times
 * every ten seconds and lays them out with the smaller helpers. showTimeRow draws each time card,
 * showTimeInfoLine draws the numbered setup steps and showSettingsButton draws the two actions.
 * The caller's deviceTime is shown as date text, not as a time.
 */
package tv.wrongtime

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.ui.AccentColor

@Composable
fun showTimeRow(title: String, time: String, date: String, isCurrent: Boolean) {
    // The device row passes isCurrent = true, so its time is drawn in red, while the suggested row
    // uses the accent colour.
    val bg = if (isCurrent) Color(0xFFFF4B4B) else AccentColor
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.02f), RoundedCornerShape(8.dp)).border(1.dp, Color.White.copy(alpha = 0.04f), RoundedCornerShape(8.dp)).padding(18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label sits above the date in a dimmer column, and the time follows it in the same
        // centred row.
        Column {
            Text(title, color = Color.White.copy(alpha = 0.3f), style = MaterialTheme.typography.labelSmall)
            Text(date, color = Color.White.copy(alpha = 0.4f), style = MaterialTheme.typography.bodySmall)
        }
        Text(time, style = MaterialTheme.typography.titleLarge.copy(color = bg, fontWeight = FontWeight.Black))
    }
}

/**
 * Draws a numbered circular badge followed by one line of instruction text.
 */
@Composable
fun showTimeInfoLine(num: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(20.dp).background(Color.White.copy(alpha = 0.05f), CircleShape).border(1.dp, AccentColor.copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(num, color = AccentColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(16.dp))
        Text(text, color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Only the focused state changes the look: it scales up by 4%, glows and gains an accent border.
 * Zero content padding plus the filling Box keeps the label centred across the full 50dp height.
 */
@Composable
fun showSettingsButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick, 
        modifier = Modifier.fillMaxWidth().height(50.dp),
        scale = ButtonDefaults.scale(focusedScale = 1.04f),
        glow = ButtonDefaults.glow(focusedGlow = Glow(elevationColor = AccentColor.copy(alpha = 0.2f), elevation = 6.dp)),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.05f),
            contentColor = Color.White.copy(alpha = 0.8f),
            focusedContainerColor = AccentColor.copy(alpha = 0.15f),
            focusedContentColor = AccentColor
        ),
        border = ButtonDefaults.border(focusedBorder = Border(BorderStroke(2.dp, AccentColor.copy(alpha = 0.5f)))),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text, style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun showWrongTimeContent(serverTime: String?, deviceTime: String?, onOpenSettings: () -> Unit, onSkip: () -> Unit) {
    // Starts empty, so the device row shows no time until the effect's first pass sets it.
    var now by remember { mutableStateOf("") }
    // Holds the suggested time. It first shows the raw serverTime, or "--:--" when there is none,
    // and is then replaced by the offset-adjusted time while serverTime is non-null.
    var device by remember { mutableStateOf(serverTime ?: "--:--") }
    val scrollState = rememberScrollState()
    
    // Keyed on serverTime, so a new value cancels the running loop and recomputes the offset. The
    // loop stops when this content leaves composition.
    LaunchedEffect(serverTime) {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Parsing "HH:mm" gives only hours and minutes, so today's year, month and day are copied
        // onto it before subtracting now. For example, server "14:30" at local 14:10:20 gives an
        // offset of +19m40s. Server "00:05" at local 23:55 gives about -23h50m, yet HH:mm output
        // still shows 00:05.
        val offset = if (serverTime != null) {
            // A null parse result hits the !! below and, like any parse failure, falls back to
            // offset 0, so the suggested time then equals the local time.
            try {
                val serverDate = sdf.parse(serverTime)
                val calServer = java.util.Calendar.getInstance()
                calServer.time = serverDate!!
                val calLocal = java.util.Calendar.getInstance()
                calServer.set(java.util.Calendar.YEAR, calLocal.get(java.util.Calendar.YEAR))
                calServer.set(java.util.Calendar.MONTH, calLocal.get(java.util.Calendar.MONTH))
                calServer.set(java.util.Calendar.DAY_OF_MONTH, calLocal.get(java.util.Calendar.DAY_OF_MONTH))
                calServer.timeInMillis - System.currentTimeMillis()
            } catch (e: Exception) { 0L }
        } else 0L

        // The loop ticks every 10 s, so a shown minute can lag the real minute change by up to ten
        // seconds. Continuing the example, local 14:10:30 plus 19m40s formats as "14:30".
        while(true) {
            val currentTimeMillis = System.currentTimeMillis()
            now = sdf.format(Date(currentTimeMillis))
            // With no serverTime, the suggested time keeps its "--:--" placeholder instead of
            // copying the local clock.
            if (serverTime != null) {
                val serverTimeMillis = currentTimeMillis + offset
                device = sdf.format(Date(serverTimeMillis))
            }
            kotlinx.coroutines.delay(10000)
        }
    }

    // Read from the device clock on every recomposition. Since the ticking state changes cause
    // recomposition, the date follows the device's own, possibly wrong, calendar.
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF07080A))) {
        Row(
            modifier = Modifier.padding(72.dp, 56.dp).fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left column gets weight 1 against 1.1 for the information panel, so the panel is
            // slightly wider.
            Column(modifier = Modifier.weight(1f)) {
                Text("TIME CALIBRATION", style = MaterialTheme.typography.labelSmall.copy(color = AccentColor.copy(alpha = 0.7f), fontWeight = FontWeight.Bold, letterSpacing = 2.sp))
                Spacer(Modifier.height(12.dp))
                // Next come the device row, built from the local time and date, and the suggested
                // row below it.
                Text(stringResource(R.string.time_date_error_title), style = MaterialTheme.typography.headlineMedium.copy(color = Color.White, fontWeight = FontWeight.ExtraBold, lineHeight = 44.sp))
                Spacer(Modifier.height(40.dp))
                
                // Show Device vs Suggested
                showTimeRow("Your Device", now, date, true)
                Spacer(Modifier.height(16.dp))
                // The suggested row uses deviceTime as its date text and shows "Syncing..." while
                // it is null.
                showTimeRow("Suggested Real-Time", device, deviceTime ?: "Syncing...", false)
                // The weighted spacer takes the leftover height, which pins the two buttons to the
                // bottom of the column.
                Spacer(Modifier.weight(1f))
                
                // Settings/Skip Buttons
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    showSettingsButton(stringResource(R.string.set_datetime_button), onOpenSettings)
                    showSettingsButton("Skip and Continue", onSkip)
                }
            }
            
            // The right panel holds the explanatory message and the manual steps. It fills the
            // full height so its weighted message box can size itself.
            Surface(
                modifier = Modifier.weight(1.1f).fillMaxHeight(),
                shape = RoundedCornerShape(8.dp),
                colors = SurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.015f)),
                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.05f)))
            ) {
                Column(modifier = Modifier.padding(32.dp)) {
                    Text("Technical Information", style = MaterialTheme.typography.titleSmall.copy(color = Color.White.copy(alpha = 0.9f), fontWeight = FontWeight.Bold))
                    Spacer(Modifier.height(20.dp))
                    // The weighted Box gives the message whatever height the title and steps
                    // leave, and the scroll state scrolls a long message inside it.
                    Box(modifier = Modifier.weight(1f)) {
                        Text(
                            stringResource(R.string.time_date_error_message),
                            modifier = Modifier.verticalScroll(scrollState),
                            style = MaterialTheme.typography.bodySmall.copy(color = Color.White.copy(alpha = 0.4f), fontSize = 13.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        showTimeInfoLine("1", "Settings > System > Date & Time")
                        showTimeInfoLine("2", "Turn OFF 'Automatic date & time'")
                        // Step three reuses the live suggested time, so the instruction updates
                        // with each tick, and it shows "---" when deviceTime is null.
                        showTimeInfoLine("3", "Set Date: ${deviceTime ?: "---"} and Time: $device")
                    }
                }
            }
        }
    }
}
