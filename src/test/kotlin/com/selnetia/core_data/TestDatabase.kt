package com.selnetia.core_data

import com.selnetia.core_data.database.DatabaseHelper

/**
 * DatabaseHelper is a process-wide singleton, while Robolectric gives each test a fresh data
 * folder: close and forget the helper so the next getInstance opens the new file.
 */
fun resetDatabaseHelper() {
    val field = DatabaseHelper::class.java.getDeclaredField("INSTANCE")
    field.isAccessible = true
    (field.get(null) as DatabaseHelper?)?.close()
    field.set(null, null)
}
