/*
 * Predicate that is true only for a Retrofit HttpException with HTTP status 429, Too Many
 * Requests.
 */
package app.di5

import retrofit2.HttpException

internal object TooManyRequestsDetector : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return throwable is HttpException && throwable.code() == 429
    }
}
