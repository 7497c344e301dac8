package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.database.dao.UserDao

/** Loads the id of the currently logged-in user, or null when no session. */
class LoggedInUserIdLoader(
    private val context: Context,
) {

    /**
     * Builds a new UserDao on each call; null when nobody is logged in.
     */
    suspend fun load(): Int? {
        val userDao = UserDao(context)
        return userDao.loggedInUser?.id
    }
}
