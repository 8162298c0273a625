package identity.data

import app.core2.EnvData
import app.data.MissingDataException
import app.di5.endpointConfig
import app.data.StringProvider
import app.identity2.SwiftlyUpdatePasswordRequest
import app.identity2.tokenDataSerializer
import app.identity3.EncryptedTokenStore
import app.network.AuthorizedCaller
import app.network.installJson
import auth.LoginRequest
import auth.TokenData
import com.caltano.tsmc.data.identity.TSMCUpdatePasswordRequest
import com.caltano.tsmc.data.identity.TsmcIdentityApi
import identity.FakeAndroidKeyStore
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    private val email = "shopper@example.com"
    private val password = "Passw0rd1"
    private val base = StandInServer.baseUrl.trimEnd('/')

    // The app's client setup (app/di5) is not loaded here: its json plugin, with the defaults.
    private val client = HttpClient(OkHttp) {
        expectSuccess = true
        installJson()
    }

    private fun tokenSource() = IdentityDataSource.create(client, "oauth/api/v4.0/users/token",
        tokenDataPersistence = EncryptedTokenStore(RuntimeEnvironment.getApplication(), TokenData.tokenDataSerializer()))

    private fun network(tokens: IdentityDataSource) = IdentityNetworkDataSource.create(client,
        object : AuthorizedCaller {
            override suspend fun <T> wrapAuthorizedOperation(
                contextualUserId: String?, contextualBaseUrl: String?, operation: suspend (String, String, String) -> T,
            ): T = operation(contextualUserId!!, contextualBaseUrl!!, tokens.fetchToken(contextualUserId, contextualBaseUrl))
        },
        object : StringProvider {
            override val string = base
            override suspend fun fetchString() = base
        })

    /** The sign-in service's TSMC API of the first environment, its endpoints from the app's resources. */
    private fun tsmcApi(): TsmcIdentityApi {
        val resources = RuntimeEnvironment.getApplication().resources
        return TsmcIdentityApi.create(EnvData.create(StandInServer.baseUrl, "1", "production", "production",
            endpointConfig().mapValues { (_, id) -> resources.getStringArray(id)[0] }))
    }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, password)
    }

    @Test
    fun signInKeepsTheTokensEncryptedAndTheNextStartUsesThem() = runBlocking {
        val tokens = tokenSource()
        tokens.updateToken(base, network(tokens).signUp(LoginRequest.newIdPasswordRequest(email, password), null))
        val userId = IdentityStandIn.user(email)!!.id

        // A new start reads the stored tokens back and a signed-in call (password update) goes through with them.
        val restarted = tokenSource()
        network(restarted).changePassword(userId, SwiftlyUpdatePasswordRequest(password, "N3wPassword"), base)

        assertEquals("N3wPassword", IdentityStandIn.user(email)!!.password)
    }

    @Test
    fun aWrongPasswordIsRefusedAndNothingIsStored() = runBlocking {
        val tokens = tokenSource()
        val error = runCatching { network(tokens).signUp(LoginRequest.newIdPasswordRequest(email, "wrong"), null) }.exceptionOrNull()

        assertEquals(401, (error as ClientRequestException).response.status.value)
        assertTrue(runCatching { tokens.fetchToken(IdentityStandIn.user(email)!!.id, base) }.exceptionOrNull() is MissingDataException)
    }

    @Test
    fun aForcedRefreshReplacesTheStoredPair() = runBlocking {
        val tokens = tokenSource()
        val first = network(tokens).signUp(LoginRequest.newIdPasswordRequest(email, password), null)
        tokens.updateToken(base, first)
        val userId = IdentityStandIn.user(email)!!.id

        val refreshed = tokens.fetchToken(userId, base, refreshMode = 1)

        assertNotEquals(first.refreshToken, refreshed)
        assertEquals(refreshed, tokenSource().fetchToken(userId, base))
    }

    @Test
    fun signOutEndsTheSessionAtTheService() = runBlocking {
        val tokens = tokenSource()
        val tokenData = network(tokens).signUp(LoginRequest.newIdPasswordRequest(email, password), null)
        tokens.updateToken(base, tokenData)
        val userId = IdentityStandIn.user(email)!!.id

        tsmcApi().logout(tokenData.refreshToken).blockingAwait()

        assertFalse(IdentityStandIn.isSignedIn(userId))
        val error = runCatching { network(tokens).changePassword(userId, SwiftlyUpdatePasswordRequest(password, "N3wPassword"), base) }
        assertEquals(401, (error.exceptionOrNull() as ClientRequestException).response.status.value)
    }

    @Test
    fun theAccountPasswordUpdateNeedsTheCurrentPassword() = runBlocking {
        val tokens = tokenSource()
        val token = network(tokens).signUp(LoginRequest.newIdPasswordRequest(email, password), null).refreshToken
        // The SCIM account path names the user's account in the partner's directory.
        val accountId = IdentityStandIn.user(email)!!.accountId

        val wrong = tsmcApi().updatePassword(accountId, token, TSMCUpdatePasswordRequest(currentPassword = "nope", newPassword = "N3wPassword"))
            .test().apply { awaitTerminalEvent() }.errors().single()
        tsmcApi().updatePassword(accountId, token, TSMCUpdatePasswordRequest(currentPassword = password, newPassword = "N3wPassword")).blockingAwait()

        assertEquals(400, (wrong as HttpException).code())
        assertEquals("N3wPassword", IdentityStandIn.user(email)!!.password)
    }
}
