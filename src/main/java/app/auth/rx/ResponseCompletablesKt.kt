/*
 * Turns a Single of a Retrofit Response into a Completable that completes on a 2xx status and
 * otherwise hands an HttpException built from the response to tryOnErrorCompletable.
 */
package app.auth.rx

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response
import rx.tryOnErrorCompletable

private fun Response<*>.toCompletable() = when {
    isSuccessful -> Completable.complete()
    else -> HttpException(this).tryOnErrorCompletable()
}

fun Single<Response<Void>>.completeIfSuccessful(): Completable = flatMapCompletable { it.toCompletable() }
