/*
 * Contract for choosing the active app environment and reading or observing environments.
 */
package app.session5

import app.core2.EnvData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface AppEnvDataSource {
    fun selectEnv(id: String): Completable

    fun observeEnvs(): Observable<EnvData>

    fun currentEnv(): Single<EnvData>
}
