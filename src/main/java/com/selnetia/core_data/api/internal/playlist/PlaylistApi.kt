/*
 * Declares the suspend Retrofit endpoints for listing, fetching, sync-checking, creating, updating
 * and deleting app playlists on the server. Every method takes the same four identity headers,
 * which match the fields of PlaylistApiCredentials. Each returns a raw Retrofit Response, so the
 * caller reads the HTTP code and body itself. Deletion is a POST with the token in the path, not a
 * DELETE.
 */
package com.selnetia.core_data.api.internal.playlist

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API interface for playlist synchronization endpoints.
 */
internal interface PlaylistApi {

    /**
     * includeDeleted defaults to true, so the list includes deleted playlists unless the caller
     * passes false.
     */
    @GET("api/app/playlists/list")
    suspend fun getAppPlaylists(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Query("includeDeleted") includeDeleted: Boolean = true
    ): Response<PlaylistListResponse>

    /**
     * The token goes into the URL path, which Retrofit URL-encodes by default. includeDeleted
     * again defaults to true.
     */
    @GET("api/app/playlists/by-token/{playlistToken}")
    suspend fun getAppPlaylistByToken(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Path("playlistToken") playlistToken: String,
        @Query("includeDeleted") includeDeleted: Boolean = true
    ): Response<PlaylistOperationResponse>

    /**
     * Sends the playlist token, the client revision and markApplied. The server answers with a
     * syncAction and revision numbers.
     */
    @POST("api/app/playlists/check-sync")
    suspend fun checkAppPlaylistSync(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Body request: PlaylistCheckRequest
    ): Response<PlaylistCheckResponse>

    /**
     * The client supplies the playlist token in the body instead of receiving one from the server.
     */
    @POST("api/app/playlists/create")
    suspend fun createAppPlaylist(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Body request: PlaylistCreateRequest
    ): Response<PlaylistOperationResponse>

    /**
     * Returns the same PlaylistOperationResponse type as create, fetch and delete.
     */
    @POST("api/app/playlists/update")
    suspend fun updateAppPlaylist(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Body request: PlaylistUpdateRequest
    ): Response<PlaylistOperationResponse>

    /**
     * Has no body; the playlist token in the path is the only thing that picks the playlist.
     */
    @POST("api/app/playlists/delete/{playlistToken}")
    suspend fun deleteAppPlaylist(
        @Header("X-Smartify-Email") email: String,
        @Header("X-Smartify-Refresh-Token") refreshToken: String,
        @Header("X-Smartify-Device-Token") deviceToken: String,
        @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
        @Path("playlistToken") playlistToken: String
    ): Response<PlaylistOperationResponse>
}
