/*
 * Lowercases a string by the given locale's case rules, not the default's.
 */
package com.selnetia.core_data.database.dao

import java.util.Locale

fun String.toLowerCaseWith(locale: Locale): String {
    return lowercase(locale)
}
