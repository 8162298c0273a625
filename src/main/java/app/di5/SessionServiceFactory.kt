/*
 * Koin definition that builds a StoreDetailInteractor through StoreDetailInteractor.create,
 * passing an unqualified SessionInteractor and StoreSync resolved from the given scope in that
 * order. The ParametersHolder is never read.
 */
package app.di5

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session5.SessionInteractor
import store.flyer.StoreDetailInteractor
import app.flyer.sync.StoreSync

internal object SessionServiceFactory : Function2<Scope, ParametersHolder, StoreDetailInteractor>, Lambda<StoreDetailInteractor>(2) {
    override fun invoke(p1: Scope, p2: ParametersHolder): StoreDetailInteractor {
        val service = StoreDetailInteractor.create(
          p1.get(SessionInteractor::class, null, null),
          p1.get(StoreSync::class, null, null)
        )
        return service
    }
}
