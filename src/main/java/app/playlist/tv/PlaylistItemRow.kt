/*
 * Draws one TV list row for a playlist: a leading icon, the name, and a dimmed subtitle below it.
 * The default playlist gets an accent-tinted icon and a small check badge after its name. The
 * subtitle starts with the type, or with the m3u label when there is no type. Items of type "xc"
 * then add either a formatted expiry date or the m3u label.
 */
package app.playlist.tv

import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.repository.playlist.PlaylistItem
import app.ui.AccentColor as ColorPrimary
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
internal fun PlaylistItemRow(
  item: PlaylistItem,
  m3u: String,
  date: String
) {
  // One empty Modifier starts every child's chain; each chained call returns a new instance, so a
  // size set on one child never leaks into another.
  val modifier = Modifier
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      imageVector = Icons.Filled.PlaylistPlay,
      contentDescription = null,
      modifier = modifier.size(28.dp),
      tint = if (item.isDefault) ColorPrimary else Color.White.copy(alpha = 0.4f)
    )
    Spacer(modifier = modifier.width(16.dp))
    // weight gives the text column whatever width the icon and spacer leave, so a long name
    // ellipsizes instead of widening the row.
    Column(modifier = modifier.weight(1f)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = item.name,
          color = Color.White,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          style = MaterialTheme.typography.titleMedium
        )
        if (item.isDefault) {
          Spacer(modifier = modifier.width(8.dp))
          val checkCircle = Icons.Filled.CheckCircle
          Icon(
            imageVector = checkCircle,
            contentDescription = null,
            modifier = modifier.size(16.dp),
            tint = ColorPrimary
          )
        }
      }
      val sb = StringBuilder()
      val type = item.type
      val locale = Locale.ROOT
      // Type "xc" becomes "XC", and a null type shows the m3u label alone. Locale.ROOT keeps the
      // uppercasing independent of the device language.
      val uc = if (type != null) type.uppercase(locale) else m3u
      sb.append(uc)
      // Xtream playlists also show their expiry date, or the fallback label when none is set.
      if (item.type.equals("xc", true)) {
        val exp = item.expDateSec
        // A null, zero or negative expiry counts as unset and falls to the m3u label.
        if (exp != null && exp.toLong() > 0L) {
          val formatted = Instant.ofEpochSecond(exp.toLong()).atZone(ZoneId.systemDefault())
          // date must be a valid DateTimeFormatter pattern, or ofPattern throws
          // IllegalArgumentException. English fixes the month and day names, while the time zone
          // is the device's own.
          val f = DateTimeFormatter.ofPattern(date, Locale.ENGLISH)
          val dateStr = f.format(formatted)
          sb.append(" • $dateStr")
        } else {
          sb.append(" • $m3u")
        }
      }
      Text(
        text = sb.toString(),
        color = Color.White.copy(alpha = 0.4f),
        style = MaterialTheme.typography.labelSmall
      )
    }
  }
}
