/*
 * Shows the view model's current expiry message as text in the app's primary text color.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.home2.HomeViewModel
import app.ui.AppColors

@Composable
fun TitleTextContent(
    viewModel: HomeViewModel
) {
    val text = viewModel.expiryMessage.value!!
    Text(text = text, color = AppColors.primaryText)
}
