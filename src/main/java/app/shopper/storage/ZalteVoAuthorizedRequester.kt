/*
 * Runs a caller's operation with a shopper id, an access token and a refresh token.
 * wrapAuthorizedOperation fills in whichever of the id and access token the caller left null, and
 * executeOperation then reads the stored refresh token. The operation receives them in the order
 * (accessToken, shopperId, refreshToken). If a token read fails, that error is returned and the
 * operation never runs.
 */
package app.shopper.storage

import app.auth.AuthorizedResultWrapper
import app.outcome.Outcome
import session.IdSource

class ZalteVoAuthorizedRequester(
    private val environmentAuthority: IdSource,
    private val localDataSource: ZalteVoLocalDataSource,
): AuthorizedResultWrapper {

    private suspend fun <T> executeOperation(
        accessToken: String,
        shopperId: String,
        operation: suspend (String, String, String) -> Outcome<T, *>
    ): Outcome<T, *> {

        // The refresh token has no parameter, so it is read from local storage on every call.
        val refreshToken = localDataSource.getRefreshToken()

        val result = refreshToken.fold(
            onSuccess = { refreshToken -> operation(accessToken, shopperId, refreshToken) },
            onError = { error ->
                Outcome.Error(error)
            }
        )

        return result
    }

    override suspend fun <T> wrapAuthorizedOperation(
        accessToken: String?,
        shopperId: String?,
        operation: suspend (String, String, String) -> Outcome<T, *>
    ): Outcome<T, *> {
        // fetchId runs only when the caller passes a null shopperId.
        val shopperId = shopperId ?: environmentAuthority.fetchId()

        // A non-null argument wins, so the stored access token is read only when accessToken is
        // null.
        val accessTokenResult = accessToken
            ?.let { Outcome.Success(it) }
            ?: localDataSource.getAccessToken()

        return accessTokenResult.fold(
            onSuccess = { accessToken ->
                executeOperation(accessToken = accessToken, shopperId = shopperId, operation = operation)
            },
            onError = { error ->
                Outcome.Error(error)
            }
        )
    }

}
