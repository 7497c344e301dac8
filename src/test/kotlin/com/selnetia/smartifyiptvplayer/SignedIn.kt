package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.resetDatabaseHelper
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host
import stubs.backend.BackendStub
import stubs.iptv.IptvStub

/**
 * What each test of the running program shares: the stand-ins, and the host (a phone, or a TV
 * where [tv] says so) on a new install's data, all closed after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected open val tv = false
    protected val backend = BackendStub()
    protected val iptv = IptvStub()
    protected lateinit var host: Host

    @Before
    fun newHost() {
        resetDatabaseHelper()
        host = Host(backend, tv)
    }

    /** A text of the app, in the language it shows. */
    protected fun text(id: Int, vararg args: Any): String = host.context.getString(id, *args)

    @After
    fun tearDown() {
        host.close()
        backend.close()
        iptv.close()
    }
}

/** An account signed in on this device, on the backend and in the app's data; returns the user's id. */
fun signIn(host: Host, backend: BackendStub): Int {
    val account = BackendStub.Account("a@b.c", "secret12").also { backend.accounts["a@b.c"] = it }
    val identifier = DeviceInfoProvider(host.context).getDeviceInfo().deviceIdentifier
    account.devices += BackendStub.Device(identifier, "phone", "device-token", "refresh-token")
    SmartifyKeyStore(host.context).apply { saveRefreshToken("refresh-token"); saveUserPassword("secret12") }
    return UserDao(host.context).insertUser(User(email = "a@b.c", loginToken = "device-token", isLoggedIn = true)).toInt()
}
