/*
 * Shows a popup for choosing the app language from a fixed list of nine options. The list is built
 * once, then drawn inside PopupDialog as a scrollable rounded panel with a title and one clickable
 * row per option, each row showing a flag and a name. Thin dividers separate the rows. A tap
 * passes the option's code to the caller and then closes through the same dismiss callback the
 * dialog itself uses.
 */
package app.flow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.popup.PopupDialog
import app.ui.DialogBackground
import app.ui.TextPrimary as TextColor
import com.selnetia.smartifyiptvplayer.R

/**
 * Shows a dialog listing the selectable languages.
 */
@Composable
fun showLanguageDialog(
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    // Remembered so the list is not rebuilt on recomposition; its order is the order the rows
    // appear in.
    val languages = remember {
        listOf(
            LanguageOption("en", R.string.language_english, R.drawable.flag_en),
            LanguageOption("de", R.string.language_german, R.drawable.flag_de),
            LanguageOption("pl", R.string.language_polish, R.drawable.flag_pl),
            LanguageOption("fr", R.string.language_french, R.drawable.flag_fr),
            LanguageOption("es", R.string.language_spanish, R.drawable.flag_es),
            LanguageOption("it", R.string.language_italian, R.drawable.flag_it),
            LanguageOption("tr", R.string.language_turkish, R.drawable.flag_tr),
            LanguageOption("fa", R.string.language_farsi, R.drawable.flag_ir),
            LanguageOption("ar", R.string.language_arabic, R.drawable.flag_sa)
        )
    }
    PopupDialog(onDismiss = onDismiss) {
        // Takes 95% of the available width, and its height follows the content.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .wrapContentHeight()
        ) {
            // Background comes before padding, so the rounded fill also covers the 24dp inset.
            // Scrolling comes after padding, so the inset stays fixed while a list taller than the
            // screen scrolls.
            Column(
                modifier = Modifier
                    .background(DialogBackground, RoundedCornerShape(16.dp))
                    .padding(24.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.select_language),
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = TextColor,
                    style = MaterialTheme.typography.headlineSmall
                )

                // The index is used only to decide whether a divider follows the row.
                languages.forEachIndexed { index, language ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The code is reported before dismissal, so the caller receives
                                // the choice before the dialog is told to close.
                                onLanguageSelected(language.code)
                                onDismiss()
                            }
                            .padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null description marks the flag as decorative, since the text beside
                        // it names the language. Because the padding follows the size, the 16dp
                        // end gap comes out of the 32dp box, which leaves the flag 16dp of width.
                        Image(
                            painter = painterResource(id = language.flagRes),
                            contentDescription = null,
                            modifier = Modifier
                                .size(32.dp)
                                .padding(end = 16.dp)
                        )
                        Text(
                            text = stringResource(id = language.titleRes),
                            color = TextColor
                        )
                    }


                    // Draws dividers only between rows: with nine options, indices 0 to 7 each get
                    // one, giving eight dividers and none after the last row.
                    if (index < languages.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = Color.Gray.copy(alpha = 0.2f)
                        )
                    }
                }
            }
        }
    }
}
