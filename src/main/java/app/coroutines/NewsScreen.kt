/*
 * Builds the news screen: a LazyColumn whose rows come from NewsListContent, and a bottom button
 * that calls onWatchNowClick. NewsScreen owns the news list and the loading flag as remembered
 * state. A LaunchedEffect keyed on connectivity passes that state to NewsLoadEffect, so loading
 * runs on first composition and again each time isNoInternet changes. The fetch writes its result
 * back into those same state holders, which recomposes the list. NewsItemCard keeps its own expand
 * state for each card, and SplashComposables holds fixed row lambdas that NewsListContent can
 * reuse.
 */
package app.coroutines

import androidx.compose.animation.animateContentSize
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors as ColorTokens
import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.core_data.repository.home.HomeInfoRepository
import com.selnetia.smartifyiptvplayer.R

/**
 * Logo with a short accent bar beneath it. The image is fixed at 220dp wide and ContentScale.Fit
 * keeps its aspect ratio, so its height follows the width.
 */
@Composable
fun SplashScreen() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.smartify_logo_text),
            contentDescription = stringResource(id = R.string.logo_content_desc),
            modifier = Modifier
                .width(220.dp)
                .wrapContentHeight(),
            contentScale = ContentScale.Fit
        )
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        // Accent bar, 50dp by 3dp in the primary colour, centred under the logo by the column's
        // horizontal alignment.
        Box(
            modifier = Modifier
                .width(50.dp)
                .height(3.dp)
                .background(
                    color = ColorTokens.primary, shape = RoundedCornerShape(2.dp)
                )
        )
    }
}

/**
 * Card for one news item. The title stays on one line with an ellipsis, and the body is clipped to
 * three lines until the user expands it.
 */
@Composable
fun NewsItemCard(item: NewsItem) {

    // Expand state is remembered in composition for each card instead of being stored in NewsItem,
    // so it resets whenever the card leaves composition.
    val expanded = remember { mutableStateOf(false) }

    // The toggle appears only when the body exceeds 120 characters. For example, a 150-character
    // body gets the show-more label, while a body of exactly 120 characters does not.
    val isLong = item.body.length > 120

    // animateContentSize animates the height change when the body switches between three lines and
    // its full length.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.12f)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = ColorTokens.primary.copy(alpha = 0.1f), shape = RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Notifications,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = ColorTokens.primary
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = item.body,
                color = Color.White.copy(alpha = 0.7f),
                lineHeight = 20.sp,
                maxLines = if (expanded.value) Int.MAX_VALUE else 3,
                overflow = TextOverflow.Ellipsis,
                fontSize = 14.sp
            )

            if (isLong) {
                Text(
                    text = if (expanded.value)
                        stringResource(id = R.string.show_less)
                    else stringResource(id = R.string.show_more),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable {
                            // Flipping the remembered state recomposes the card, which changes the
                            // body's maxLines and this label's text together.
                            expanded.value = !expanded.value
                        },
                    color = ColorTokens.primary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Hosts the news list and the watch button. isNoInternet both disables the button and restarts the
 * loading effect.
 */
@Composable
fun NewsScreen(
    isNoInternet: Boolean,
    onWatchNowClick: () -> Unit
) {
    val context = LocalContext.current

    // Starts empty. NewsLoadEffect fetches only while this list is empty, so once items are
    // stored, later connectivity changes do not fetch again.
    val newsItems = remember { mutableStateOf<List<NewsItem>>(emptyList()) }
    // Starts true, so the list is already in its loading state before the first effect runs.
    // NewsLoadEffect clears it when offline, and NewsStoreEffect clears it after a fetch.
    val showLoading = remember { mutableStateOf(true) }

    // Created once and kept across recompositions, so every restart of the LaunchedEffect reuses
    // the same repository.
    val repository = remember { HomeInfoRepository(context) }

    // Keyed on isNoInternet, so the effect is cancelled and relaunched on each change. For
    // example, going from offline to online with an empty list starts a fetch. Going offline
    // during a fetch cancels it, and the new run clears the loading flag.
    LaunchedEffect(isNoInternet) {
        NewsLoadEffect(
            isNoInternet,
            newsItems,
            showLoading,
            context,
            repository
        )
    }

    // The bottom bar pads by the navigation-bar insets so the button sits above the system bar.
    // innerPadding, applied to the list, keeps its last rows from being hidden behind the bottom
    // bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .background(ColorTokens.background)
                    .padding(24.dp)
            ) {
                // Disabled and greyed out while offline
                Button(
                    onClick = onWatchNowClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    enabled = !isNoInternet,
                    shape = MaterialTheme.shapes.extraSmall,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isNoInternet) Color.Gray else ColorTokens.primary
                    )
                ) {
                    WatchButtonContent(isNoInternet)
                }
            }
        },
        containerColor = ColorTokens.background
    ) { innerPadding ->

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = NewsListContent(showLoading, newsItems, isNoInternet)
        )
    }
}

/** The fixed rows of the news list (NewsListContent): the logo header, the spinner, the end. */
object SplashComposables {
    /**
     * Each slot is one lambda created when the object initialises, so every use passes the same
     * instance instead of building a new one on each composition.
     */
    val headerSlot: @Composable LazyItemScope.() -> Unit = { SplashScreen() }
    /**
     * Spinner is pushed down by 40dp of top padding and tinted with the primary colour.
     */
    val progressIndicatorSlot: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.padding(top = 40.dp), color = ColorTokens.primary)
    }
    val spacerSlot: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}
