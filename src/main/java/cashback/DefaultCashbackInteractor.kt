/*
 * Implements IdentityRepository mostly by forwarding to IdentityAccountSource, wrapping its errors
 * as IdentityAuthError where the result type is IdentityError. fetchCount reads a default store
 * number from a decoded identity token, and fetchToken returns the session environment's chainId.
 * fetchStatus first loads the user, then uses their PayPal email to query the status.
 */
package cashback

import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.filter.StringFilter
import app.outcome.Outcome
import app.remote.error.ApiError
import app.remote.error.ApiExceptionError
import auth.jwt.JwtDecoder
import identity.TokenProvider
import session.SessionManager

class DefaultCashbackInteractor(
    private val cashbackRepository: IdentityAccountSource,
    private val emailValidator: StringFilter,
    private val sessionEnvDataSource: SessionManager,
    private val swiftlyIdentityDataSource: TokenProvider,
    private val decoder: JwtDecoder
) :
    IdentityRepository {

    /**
     * Repository errors are wrapped as IdentityAuthError to match the IdentityError result
     * type.
     */
    override suspend fun fetchUser(): Outcome<UserCashbackEmail, IdentityError> {
        return cashbackRepository.fetchUser().flatMapError {
            Outcome.Error(IdentityError.IdentityAuthError(it))
        }
    }

    override suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError> {
        return cashbackRepository.fetchAccount()
    }

    override suspend fun fetchCount(): Outcome<Int?, ApiError> {
        return try {
            // The session's userId and the id from fetchId select the token; a failure in this
            // step, the fetch or the decode lands in the catch below.
            val (id, envId) = sessionEnvDataSource.loadSessionInfo().let { Pair(it.userId, sessionEnvDataSource.fetchId()) }
            val token = swiftlyIdentityDataSource.fetchToken(id, envId)
            val claims = decoder.decode(token)
            Outcome.Success(claims.getIntClaim("default_store_number"))
        } catch (e: Exception) {
            // A missing or unreadable claim just means there is no default store
            Outcome.Success(null)
        }
    }

    override suspend fun fetchToken(): Outcome<String, ApiError> {
        return try {
            val sessionInfo = sessionEnvDataSource.getEnvironment()
            // A null environment throws here at !!, and the catch turns that into an
            // ApiExceptionError instead of letting it escape.
            Outcome.Success(sessionInfo!!.chainId)
        } catch (e: Exception) {
            Outcome.Error(ApiExceptionError(e))
        }
    }

    override suspend fun fetchStatus(): Outcome<CashoutCashbackResult, ApiError> {
        // If the user fetch fails, the status call is skipped and its error is returned unchanged;
        // a null PayPal email is sent as an empty string.
        return cashbackRepository.fetchUser().fold({
            cashbackRepository.fetchStatus(it.paypalEmail.orEmpty())
        }, { Outcome.Error(it) })
    }

    override suspend fun sendCode(email: String): Outcome<Unit, IdentityError> {
        return cashbackRepository.sendCode(email).flatMapError {
            Outcome.Error(IdentityError.IdentityAuthError(it))
        }
    }

    override fun isValid(email: String): Boolean {
        return emailValidator.matches(email)
    }
}
