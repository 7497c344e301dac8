/*
 * Fetches the home-screen news list through the login API, returning null when no API client is
 * available or the request fails.
 */
package com.selnetia.core_data.repository.home

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.NewsRequest
import com.selnetia.core_data.api.internal.login.NewsResponse

/**
 * Repository for home-screen info (news list).
 */
class HomeInfoRepository (private val context: Context) {

    suspend fun getNews(language: String?): NewsResponse? {
        return try {
            val api = LoginApiProvider.provide(context) ?: return null
            api.getNewsList(NewsRequest(language = language ?: "en"))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; only other exceptions
            // become a null result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
    }
}
