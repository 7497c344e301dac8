/*
 * Looks up the logged-in user's id, returning null when there is none.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.database.dao.UserDao

internal suspend fun LoadLoggedInUserIdCoroutine(context: Context): Int? {
    return UserDao(context).loggedInUser?.id
}
