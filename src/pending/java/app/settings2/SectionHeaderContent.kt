/*
 * Composes a single header row: a 32dp icon, a 16dp gap and a white text label. Both the icon and
 * the label come from the resource ids on sectionTitle, and they are vertically centred in a
 * full-width row with 16dp padding.
 */
package app.settings2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

class SectionHeaderContent(val sectionTitle: VerifiedM3uLambda) {
    /**
     * The BoxScope argument fits the signature of Box-based content, but the body never uses it,
     * so no Box alignment is applied to the row.
     */
    @Composable
    operator fun invoke(surfaceScope: BoxScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip the icon and announce
            // only the title text.
            Image(
                painter = painterResource(sectionTitle.iconRes),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = stringResource(sectionTitle.titleRes),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
