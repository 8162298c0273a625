/*
 * Records the current user's network-error flag after each request. A successful response writes
 * false. An IOException writes whether isRetryableNetworkException judges it retryable, and then
 * the request is sent once more. Writes go through setNetworkError without blocking the request.
 */
package app.client

import app.net.NetworkErrorUpdate
import app.network.isRetryableNetworkException
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import java.io.IOException
import io.reactivex.observers.DisposableCompletableObserver
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A network interceptor that records the network error state of the current user session.
 */
internal class SessionRefreshInterceptor(
    private val userSessionContextDataSource: UserSessionDataSource,
    private val sessionInfoDataSource: SessionSource
) : Interceptor {

    /**
     * Looks up the current user, then writes the flag for that user. The observer disposes itself
     * on completion or error and discards any error.
     */
    private fun refreshSession(showError: Boolean) {
        sessionInfoDataSource
            .currentUser()
            .flatMapCompletable {
                userSessionContextDataSource.setNetworkError(it.userId, NetworkErrorUpdate(showError))
            }
            .subscribeWith(object : DisposableCompletableObserver() {

                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    dispose()
                }
            })
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        return try {
            chain
                .proceed(request)
                .apply { if (isSuccessful) refreshSession(false) }
        } catch (e: IOException) {
            // The second proceed is not caught, so a failure there goes to the caller. A retry
            // that succeeds resets the flag to false.
            refreshSession(isRetryableNetworkException(e))
            chain
                .proceed(request)
                .apply { if (isSuccessful) refreshSession(false) }
        }
    }
}
