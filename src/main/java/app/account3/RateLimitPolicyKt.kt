/*
 * Builds a retry policy from two separate error tests: a general retryable-network check and an
 * HTTP 429 check.
 */
package app.account3

import app.network.isRetryableNetworkException
import com.caltano.tsmc.home.HomeContract
import retrofit2.HttpException

fun createRetryPolicy(): HomeContract.RetryPolicy {
    val rateLimitPredicate = getRateLimitPredicate()
    return object : HomeContract.RetryPolicy {
        // invoke and predicate give different answers. invoke uses the network-retryable test,
        // while predicate is true only for an HttpException with status 429.
        override fun invoke(t: Throwable): Boolean = rateLimitPredicate(t)
        override fun predicate(t: Throwable): Boolean = t.isRateLimitError()
    }
}

fun getRateLimitPredicate(): (Throwable) -> Boolean = RateLimitErrorCheck

private object RateLimitErrorCheck : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean =
        isRetryableNetworkException(error)
}

fun Throwable.isRateLimitError(): Boolean =
    this is HttpException && code() == 429
