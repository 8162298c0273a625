package app.account3

import app.core2.EnvData
import app.session5.AppEnvDataSource
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Builds a Completable from the current environment once currentEnv emits it; errors from
 * currentEnv propagate.
 */
fun AppEnvDataSource.completeWithEnv(createCompletable: (EnvData) -> Completable): Completable {
    return currentEnv().flatMapCompletable { env -> createCompletable(env) }
}

/**
 * Same as above, but produces a Single of the builder's result.
 */
fun <T> AppEnvDataSource.singleWithEnv(createSingle: (EnvData) -> Single<T>): Single<T> {
    return currentEnv().flatMap { env -> createSingle(env) }
}
