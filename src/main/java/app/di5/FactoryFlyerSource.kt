package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryFlyerSource : Lambda<FenrolorStoreFrontFlyer.FlyerSource>(2), Function2<Scope, ParametersHolder, FenrolorStoreFrontFlyer.FlyerSource> {
    /**
     * FenrolorStoreFrontFlyer.FlyerSource is taken from the UserSessionRepository binding, so that
     * object must implement FlyerSource as well.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): FenrolorStoreFrontFlyer.FlyerSource {
        // Served by the UserSessionRepository binding.
        return scope.get<FenrolorStoreFrontFlyer.FlyerSource>(UserSessionRepository::class, null, null)
    }
}
