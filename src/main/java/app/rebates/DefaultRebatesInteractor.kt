/*
 * Implements the rebates data source by reading the current session's user id and environment and
 * passing them to a user repository, an identity token provider with a JWT decoder, and an account
 * source. Most rebate calls go through doWithCustomerIdOrError, which reads the user id, turns a
 * session-load failure into an error outcome, and can stop the "anonymous" and "unknown" ids
 * before the repository is called. The simpler getters catch their own exceptions and wrap them in
 * outcomes. No state is kept beyond the injected collaborators.
 */
package app.rebates

import cashback.IdentityAccountSource
import app.outcome.Outcome
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo
import app.remote.error.ApiError
import app.remote.error.ApiExceptionError
import app.remote.error.ServerErrorKind
import kotlin.coroutines.cancellation.CancellationException
import auth.jwt.JwtDecoder
import identity.TokenProvider
import session.SessionManager

internal class DefaultRebatesInteractor(
    private val rebatesRepository: UserRepository,
    private val usStateProvider: TokenSource,
    private val sessionEnvDataSource: SessionManager,
    private val cashbackRepository: IdentityAccountSource,
    private val swiftlyIdentityDataSource: TokenProvider,
    private val decoder: JwtDecoder
) : RemoteDataSource {

    // Anonymous or unknown customers are rejected only when a logged-in user is required.
    private suspend fun <T> doWithCustomerIdOrError(requireLoggedIn: Boolean = false, block: suspend (String) -> Outcome<T, ApiError>): Outcome<T, ApiError> {
        val customerId = try {
            sessionEnvDataSource.loadSessionInfo().userId
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // becoming an error outcome.
            throw e
        } catch (e: Exception) {
            // Only a failure to load the session is reported as a missing user id.
            return Outcome.Error(ApiExceptionError(IllegalStateException("no user id found")))
        }
        return if (requireLoggedIn && (customerId == "anonymous" || customerId == "unknown")) {
            // For example, requireLoggedIn true with id "unknown" returns ServerErrorKind and
            // block is never run.
            Outcome.Error(ServerErrorKind)
        } else {
            block(customerId)
        }
    }

    /**
     * The user id and environment id together fetch a token, and the store number is read from its
     * decoded claims.
     */
    override suspend fun getCount(): Outcome<Int?, ApiError> = try {
        val id = sessionEnvDataSource.loadSessionInfo().userId
        val env = sessionEnvDataSource.fetchId()
        val jwtString = swiftlyIdentityDataSource.fetchToken(id, env)
        val defaultStoreNumber =
            decoder.decode(jwtString).getIntClaim("default_store_number")
        Outcome.Success(defaultStoreNumber)
    } catch (e: Exception) {
        // Any exception from loading the session, fetching the token or decoding it gives
        // Success(null) rather than an error.
        Outcome.Success(null)
    }

    override suspend fun getName(): Outcome<String, ApiError> = try {
        // The !! turns a null environment into an exception, which the catch below returns as an
        // error.
        val tenant = sessionEnvDataSource.getEnvironment()!!.chainId
        Outcome.Success(tenant)
    } catch (e: Exception) {
        Outcome.Error(ApiExceptionError(e))
    }

    override suspend fun getFlag(): Outcome<Boolean, ApiError> = try {
        val id = sessionEnvDataSource.loadSessionInfo().userId
        // Uses the same two placeholder ids as doWithCustomerIdOrError; true means a real user id.
        val auth = id != "anonymous" && id != "unknown"
        Outcome.Success(auth)
    } catch (e: Exception) {
        Outcome.Error(ApiExceptionError(e))
    }

    /**
     * True only when the fetched user has a non-empty paypalEmail; a fetch error also gives
     * Success(false), never an error.
     */
    override suspend fun getActive(): Outcome<Boolean, ApiError> = cashbackRepository.fetchUser().fold(
        onSuccess = { Outcome.Success(it.paypalEmail.isNullOrEmpty().not()) },
        onError = { Outcome.Success(false) }
    )

    /**
     * Anonymous or unknown ids look up by rebate id alone; any other id adds the user id to the
     * lookup.
     */
    override suspend fun getUser(rebateId: String): Outcome<Rebate, ApiError> = doWithCustomerIdOrError { id ->
        if (id == "anonymous" || id == "unknown") {
            rebatesRepository.getUser(rebateId)
        } else {
            rebatesRepository.getUserByKey(rebateId, id)
        }
    }

    /**
     * Anonymous ids are allowed here; the token from usStateProvider is passed along with the id.
     */
    override suspend fun getAllUsers(): Outcome<List<Rebate>, ApiError> = doWithCustomerIdOrError { id ->
        rebatesRepository.getUsersByRegion(usStateProvider.getToken(), id)
    }

    /**
     * This method and the three after it need a logged-in id, so placeholder ids get
     * ServerErrorKind.
     */
    override suspend fun getGroups(): Outcome<List<Rebate>, ApiError> = doWithCustomerIdOrError(requireLoggedIn = true) { id ->
        rebatesRepository.getUsersByGroup(id)
    }

    override suspend fun getStatus(rebateId: String): Outcome<Unit, ApiError> = doWithCustomerIdOrError(requireLoggedIn = true) { id ->
        rebatesRepository.getUserStatus(id, rebateId)
    }

    override suspend fun getDetails(): Outcome<RebatesWalletInfo, ApiError> = doWithCustomerIdOrError(requireLoggedIn = true) { id ->
        rebatesRepository.getDetails(id)
    }

    override suspend fun getUsers(): Outcome<List<Rebate>, ApiError> = doWithCustomerIdOrError(requireLoggedIn = true) { id ->
        rebatesRepository.getUserList(id)
    }
}
