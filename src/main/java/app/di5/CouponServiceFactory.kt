package app.di5

import app.flyer2.FlyerInfoDataSource
import app.flyer2.toFlyerInfoDataSource
import flyer.data.FlyerCatalog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CouponServiceFactory : (Scope, ParametersHolder) -> FlyerInfoDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FlyerInfoDataSource {
        // The single dependency is the flyer catalog that toFlyerInfoDataSource extends.
        return scope.get<FlyerCatalog>().toFlyerInfoDataSource()
    }
}
