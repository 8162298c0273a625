package app.di5

import app.platform.createGeocoderSource
import store.repository.AddressRepository

/**
 * Needs one binding, typed by createGeocoderSource's second parameter.
 */
internal val contextUiDefinition: Function2<u40.a_2, r40.a_2, AddressRepository> = { scope, _ ->
    createGeocoderSource(AddressRepository.FACTORY, scope.get())
}
