/*
 * Koin definition that produces an AddressRepository through createGeocoderSource, with its single
 * argument resolved from the scope by type.
 */
package app.di5

import app.platform.createGeocoderSource
import store.repository.AddressRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val contextUiDefinition: Function2<Scope, ParametersHolder, AddressRepository> = { scope, _ ->
    AddressRepository.createGeocoderSource(scope.get())
}
