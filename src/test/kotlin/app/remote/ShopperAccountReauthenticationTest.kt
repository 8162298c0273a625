/*
 * Checks how DefaultAuthenticationInteractor.loadOffers reacts to what the account service
 * returns. AccountService fails until a token is stored under auth_token_id in the shared
 * preferences. A successful second call therefore shows that the interactor got a token from the
 * lambda passed to loadOffers, wrote it through DefaultAuthenticationRepository and
 * ShopperPreferenceStore, and called the service again. Each test builds its own interactor over
 * the same preferences. The service's call counter tells a retry (two calls) from none (one call).
 * For GraphQL failures, the tests pin which ServiceResult each error code produces.
 */
package app.remote

import app.outcome.Outcome
import app.remote.error.GraphqlRemoteDataError
import app.remote.error.RemoteDataError
import app.shopper.storage.ShopperPreferenceStore
import app.shopper.storage.ZalteVoRemoteService
import app.shopper2.ShopperLookupResult.ServiceResult
import auth3.DefaultAuthenticationRepository
import config2.AuthenticationConfiguration
import config2.AuthenticationMode
import app.auth.firebase.AuthTokenSource
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import net.ErrorResponseException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import zaltevo.model.GraphQlShopperAttributesDto
import zaltevo.model.GraphQlShopperCalculationsDto
import zaltevo.model.GraphQlZalteVoDto
import zaltevo.model.ShopperAttributesInput
import zaltevo.model.ZalteVo

/** The shopper account calls: a 401 makes the interactor fetch a token, keep it and call again; GraphQL errors map by code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopperAccountReauthenticationTest {

    /**
     * The service reads auth_token_id from these preferences, and the first test expects the
     * interactor to write the fetched token under that same key; mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shopper-test", 0)

    /** Answers the account while a session token is kept, else [withoutToken]'s failure. */
    private inner class AccountService(private val withoutToken: Throwable, private val errors: List<GraphqlRemoteDataError> = emptyList()) : ZalteVoRemoteService {
        // Counts calls to all three methods, because update and create delegate to fetchAccount.
        var calls = 0
        override suspend fun fetchAccount(id: String): Outcome<ZalteVo, RemoteDataError> {
            calls++
            if (prefs.getString("auth_token_id", null) == null) {
                return Outcome.Error(RemoteDataError.RemoteDataException("failed", withoutToken, errors))
            }
            // The birth date is the text 1990-04-02, which the first test expects to be parsed
            // into LocalDate(1990, 4, 2).
            val attributes = GraphQlShopperAttributesDto("Ada", "Lovelace", "1990-04-02", null, "ada@example.com", "10001",
                null, "Springfield", "IL", true, null, "store-7", true)
            return Outcome.Success(GraphQlZalteVoDto(id, attributes, GraphQlShopperCalculationsDto(true, false, "card-9")))
        }
        // Update and create answer exactly as fetch does, so all three share the token check and
        // the counter.
        override suspend fun updateAccount(id: String, shopperattributes: ShopperAttributesInput) = fetchAccount(id)
        override suspend fun createAccount(id: String, shopperattributes: ShopperAttributesInput) = fetchAccount(id)
    }

    /**
     * Uses a real repository and preference store over prefs. The Firebase token source always
     * returns TokenUnavailable, so the token stored in the first test can only come from the
     * lambda given to loadOffers.
     */
    private fun interactor(service: ZalteVoRemoteService) = DefaultAuthenticationInteractor(
        DefaultAuthenticationRepository(ShopperPreferenceStore(prefs), service),
        firebaseAuthenticator = object : AuthTokenSource {
            override suspend fun fetchToken() = Outcome.Error(AuthTokenSource.TokenError.TokenUnavailable)
        },
        authenticationConfiguration = AuthenticationConfiguration(authenticationMode = AuthenticationMode.Standard)
    )

    @Test
    fun unauthorizedCallFetchesATokenKeepsItAndCallsAgain() = runBlocking {
        // The first call fails with a 401 cause, the lambda yields fresh-token, that token is
        // stored, and the second call then finds it and succeeds.
        val service = AccountService(ErrorResponseException(null, 401))
        val result = interactor(service).loadOffers("shopper-1", false) { Outcome.Success("fresh-token") }

        val account = (result as Outcome.Success).data
        assertEquals("shopper-1", account.platformShopperId)
        assertEquals(LocalDate(1990, 4, 2), account.attributes.dob)
        assertEquals("Springfield", account.attributes.city)
        assertEquals("card-9", account.calculations.loyaltyCardId)
        assertEquals(false, account.calculations.canRetryAgeVerification)
        // Two calls: the failed first one and the retry made after the token was stored.
        assertEquals(2, service.calls)
        assertEquals("fresh-token", prefs.getString("auth_token_id", null))
    }

    @Test
    fun graphqlErrorsMapByCodeWithoutRetrying() = runBlocking {
        val graphqlFailure = app.graphql.model.GraphqlErrorException(emptyList())
        // Code 2100 is expected to map to NotLoaded. The single call shows that this failure is
        // not retried, even though a token lambda is supplied.
        val notFound = AccountService(graphqlFailure, listOf(GraphqlRemoteDataError("2100", "", "")))
        assertEquals(Outcome.Error(ServiceResult.NotLoaded), interactor(notFound).loadOffers("s", false) { Outcome.Success("t") })
        assertEquals(1, notFound.calls)

        val other = AccountService(graphqlFailure, listOf(GraphqlRemoteDataError("500", "", "")))
        // Any other code, here 500, is expected to end as Idle.
        assertEquals(Outcome.Error(ServiceResult.Idle), interactor(other).loadOffers("s", false) { Outcome.Success("t") })
    }

    @Test
    fun failedTokenFetchReportsLoading() = runBlocking {
        val service = AccountService(ErrorResponseException(null, 401))
        // The lambda itself fails, so no token is stored and the service is not called again; the
        // interactor reports Loading instead.
        assertEquals(Outcome.Error(ServiceResult.Loading), interactor(service).loadOffers("s", true) { Outcome.Error(Unit) })
        assertEquals(1, service.calls)
    }
}
