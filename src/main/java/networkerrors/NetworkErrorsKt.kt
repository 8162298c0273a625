package networkerrors

import io.reactivex.Single
import java.io.IOException
import network.NetworkException

/**
 * A request that fails for want of a working connection (an IOException) fails with a
 * [NetworkException] carrying it; any other error passes on unchanged.
 */
fun <T : Any> Single<T>.handleNetworkErrors(): Single<T> = onErrorResumeNext { error: Throwable ->
    Single.error(if (error is IOException && error !is NetworkException) NetworkException(error.message, error) else error)
}
