/*
 * Combines a remote session source with a local user source. The user email is read through a
 * fetch delegate that writes remote results into local storage. Balance and cashout status are
 * passed through from the remote source.
 */
package cashback

import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.outcome.Outcome
import app.remote.error.ApiError
import datafetch.DataFetchDelegate

class DefaultCashbackRepository(
    private val remoteDataSource: IdentitySessionSource,
    private val localDataSource: IdentityUserSource
) : IdentityAccountSource {

    // Stores the remote PayPal email locally after each successful remote fetch.
    private val cashbackEmailFetchDelegate =
        DataFetchDelegate(
            fromRemote = { remoteDataSource.fetchUser() },
            localFetch = { localDataSource.fetchUser() },
            cacheWriter = { _: Unit, user -> localDataSource.sendCode(user.paypalEmail ?: "") }
        )

    override suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError> {
        return cashbackEmailFetchDelegate.fetch(Unit, local = false)
    }

    override suspend fun sendCode(email: String): Outcome<Unit, ApiError> {
        // The local copy is updated only after the remote call succeeds, and the local write's own
        // outcome becomes the result. A remote error is returned as is, and the local store is
        // left untouched.
        return remoteDataSource.sendCode(email).fold(
            onSuccess = {
                localDataSource.sendCode(email)
            },
            onError = {
                Outcome.Error(it)
            }
        )
    }

    /**
     * Nothing is cached here, so every call goes to the remote source.
     */
    override suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError> {
        return remoteDataSource.fetchAccount()
    }

    override suspend fun fetchStatus(userId: String): Outcome<CashoutCashbackResult, ApiError> {
        return remoteDataSource.fetchStatus(userId)
    }
}
