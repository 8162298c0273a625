/*
 * Builds OfferStore from one dependency resolved by type and two resolved by the qualifiers
 * swiftlyImageDensity and swiftlyDeviceClass, which must be registered.
 */
package app.di5

import offers3.OfferStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeviceProfileFactory : (Scope, ParametersHolder) -> OfferStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OfferStore {
        return OfferStore.create(scope.get(), scope.get(named("swiftlyImageDensity")),
            scope.get(named("swiftlyDeviceClass")))
    }
}
