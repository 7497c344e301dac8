/*
 * Runs the data-layer calls made at start against a BackendStub on Robolectric: fetching the API
 * token, checking the session, comparing clocks and loading news. setUp resets the database
 * helper, points both the primary and the secondary API address at the stub and asserts that a
 * token fetch succeeds, so each test begins holding a token. tearDown closes the stub after each
 * test. signedIn registers a device on a stub account and mirrors it in the local user table and
 * key store, and the session checks then compare those local values against the stub.
 */
package com.selnetia.core_data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selnetia.core_data.api.internal.authentication.AuthenticationRepository
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.core_data.repository.home.HomeInfoRepository
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.SystemTimeUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import stubs.backend.BackendStub

/** The data-layer checks the start flow runs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartupChecksTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStub()

    @Before
    fun setUp() {
        resetDatabaseHelper()
        ApiAddressStore(context).apply {
            savePrimaryApi(backend.baseUrl)
            saveSecondaryApi(backend.baseUrl)
        }
        runBlocking { assertTrue(AuthenticationRepository(context).fetchToken()) }
    }

    @After
    fun tearDown() = backend.close()

    /** Signs this device in to a new account on the backend and stores the session locally. */
    private fun signedIn(): BackendStub.Device {
        // The stub's account map is keyed by e-mail, matching the User row inserted below.
        val account = BackendStub.Account("a@b.c", "hash").also { backend.accounts["a@b.c"] = it }
        // Uses the identifier this device reports, so the device entry on the stub carries the
        // same value.
        val identifier = DeviceInfoProvider(context).getDeviceInfo().deviceIdentifier
        val device = BackendStub.Device(identifier, "phone", "device-token", "refresh-token")
        account.devices += device
        UserDao(context).insertUser(User(email = "a@b.c", loginToken = device.token, isLoggedIn = true))
        SmartifyKeyStore(context).saveRefreshToken(device.refreshToken)
        return device
    }

    @Test
    fun sessionTheBackendKnowsIsValid() = runBlocking {
        signedIn()
        assertEquals(SessionRepository.SessionResult.Valid, SessionRepository(context).checkSession(forceRemoteValidation = true))
        // With the primary address down, the token and the check reach the backend at the
        // secondary one.
        val closedPort = ServerSocket(0).use { it.localPort }
        ApiAddressStore(context).savePrimaryApi("http://127.0.0.1:$closedPort/")
        assertTrue(AuthenticationRepository(context).fetchToken())
        assertEquals(SessionRepository.SessionResult.Valid, SessionRepository(context).checkSession(forceRemoteValidation = true))
    }

    @Test
    fun sessionTheBackendDroppedIsInvalidAndLocalDataIsWiped() = runBlocking {
        val device = signedIn()
        // Removes the device only on the stub side; the local user and refresh token remain until
        // checkSession runs.
        backend.accounts.getValue("a@b.c").devices.remove(device)

        val result = SessionRepository(context).checkSession(forceRemoteValidation = true)

        // The cast fails unless the result is Invalid; 401 is the code the test expects for a
        // device the stub no longer lists.
        assertEquals(401, (result as SessionRepository.SessionResult.Invalid).code)
        assertNull(UserDao(context).getLoggedInUser())
        assertNull(SmartifyKeyStore(context).getRefreshToken())
    }

    @Test
    fun clockMoreThanTenMinutesOffIsIncorrect() = runBlocking {
        assertEquals(SystemTimeUtils.SystemTimeCheckResult.Correct, SystemTimeUtils.checkSystemTimeDifference(context))
        // Eleven minutes is just past the ten-minute limit named by the test; the first assertion
        // shows that a zero offset passes.
        backend.clockOffsetSeconds = 11 * 60
        assertEquals(SystemTimeUtils.SystemTimeCheckResult.Incorrect, SystemTimeUtils.checkSystemTimeDifference(context))
    }

    @Test
    fun newsComeFromTheBackend() = runBlocking {
        // Each news item is a map of title, body and type, which the stub serves for the language
        // asked.
        backend.news += mapOf("title" to "Welcome", "body" to "New channels", "type" to "info")
        assertEquals(listOf("Welcome"), HomeInfoRepository(context).getNews("en")!!.items!!.map { it.title })
    }
}
