/*
 * Names the Xtream sync stages, declared from the server check through SUCCESS.
 */
package com.selnetia.core_data.xtream.repository

enum class XtreamSyncStage {
    CHECKING_SERVER,
    PREPARING_DB,
    IMPORTING_CATEGORIES,
    IMPORTING_LIVE,
    IMPORTING_VOD,
    IMPORTING_SERIES,
    CLEANING_UP,
    SUCCESS
}
