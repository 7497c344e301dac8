/*
 * Seven string constants for playlist sync states: synced, five pending kinds, and conflict.
 */
package com.selnetia.core_data.database.models

object PlaylistSyncState {
    /**
     * Each value is plain lowercase text, so a stored state must match one exactly.
     */
    const val SYNCED = "synced"
    const val PENDING_IMPORT = "pending_import"
    const val PENDING_CREATE = "pending_create"
    const val PENDING_UPDATE = "pending_update"
    const val PENDING_DELETE = "pending_delete"
    const val PENDING_RECONCILE = "pending_reconcile"
    const val CONFLICT = "conflict"
}
