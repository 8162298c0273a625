package rx

import io.reactivex.Single

/** A Single that fails with [error], for the branches of a flatMap or onErrorResumeNext. */
fun <T : Any> errorSingle(error: Throwable): Single<T> = Single.error(error)
