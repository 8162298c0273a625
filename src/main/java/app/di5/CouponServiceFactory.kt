package app.di5

import app.flyer2.FlyerInfoDataSource
import app.flyer2.toFlyerInfoDataSource
import flyer.data.FlyerCatalog
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CouponServiceFactory : (Scope, DefinitionParameters) -> FlyerInfoDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FlyerInfoDataSource {
        // The single dependency is the flyer catalog that toFlyerInfoDataSource extends.
        return scope.get<FlyerCatalog>().toFlyerInfoDataSource()
    }
}
