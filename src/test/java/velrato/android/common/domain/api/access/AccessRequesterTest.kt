/*
 * Checks the access requester against a local AccountServer that starts with one seeded user.
 * Basic-auth and OAuth lookups, a refusal with its parsed error body, and user creation are each
 * checked against that server's replies. The server is stopped after every test.
 */
package velrato.android.common.domain.api.access

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountServer
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.user.User
import velrato.android.virtuagym.pro.fitnessparksuperclub.R
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AccessRequesterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server listens on the port of the hostname_api URL. The user is seeded with password
     * secret and token token-ann, so the tests expect that user to come back with id 1.
     */
    private val server = AccountServer(URL(context.getString(R.string.hostname_api)).port).apply { addUser("ann@example.com", "secret", "token-ann") }
    private val requester = AccessModule.accessRequester(context)

    @After
    fun stopServer() {
        // JUnit builds a fresh instance, and so a fresh server on the same port, for every test,
        // so each server has to be stopped here.
        server.stop()
    }

    @Test
    fun rightBasicAuthCredentialsGiveTheUser() {
        val response = requester.getUserCurrentWithBasicAuth("ann@example.com", "secret", null).toBlocking().value()
        assertEquals(User(1, "ann@example.com"), response.user)
        assertTrue(response.apiResponse.isSuccessful())
    }

    @Test
    fun wrongPasswordGivesTheRefusalWithItsParsedBody() {
        val response = requester.getUserCurrentWithBasicAuth("ann@example.com", "wrong", null).toBlocking().value()
        assertNull(response.user)
        assertEquals(401, response.apiResponse.statusCode)
        assertEquals("invalid_credentials", response.limitedDeviceResult!!.error)
        // A 502 whose body is not JSON goes straight through ConstructAuthenticationResponse. It
        // gives neither a user nor a parsed result, only the raw response.
        val notJson = ApiResponse(502, "Bad Gateway", "<html>", "url", "GET")
        assertEquals(AccessResponse(null, notJson, null), requester.ConstructAuthenticationResponse().call(notJson).toBlocking().value())
    }

    @Test
    fun knownOauthTokenGivesTheUser() = runBlocking<Unit> {
        // The token is set on the requester's API client before the call, and the OAuth lookup
        // then resolves it to the seeded user.
        requester.getApiClient().oauthToken = "token-ann"
        assertEquals(User(1, "ann@example.com"), requester.getUserCurrentWithVgOauth(null).user)
    }

    @Test
    fun putCreatesANewUserAndRefusesAnExistingEmail() {
        val created = requester.putUserWithBasicAuth("bob@example.com", "pw", true).toBlocking().value()
        assertEquals(User(2, "bob@example.com"), created.user)
        // The server stores the caller's address with the new user, which here is the loopback
        // address.
        assertEquals("127.0.0.1", server.users["bob@example.com"]!!.getString("ip"))
        // A second put with an email that is already held is refused with 409 and no user,
        // whatever its password.
        val refused = requester.putUserWithBasicAuth("ann@example.com", "other", false).toBlocking().value()
        assertNull(refused.user)
        assertEquals(409, refused.apiResponse.statusCode)
    }
}
