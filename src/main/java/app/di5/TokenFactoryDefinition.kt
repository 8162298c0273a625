/*
 * Derives the reactive identity UserProfileDataSource from a resolved
 * identity.data.UserProfileDataSource, the type that AccountServiceDefinition builds as a
 * LocalUserProfileStore.
 */
package app.di5

import identity.data.rx.UserProfileDataSource as RxUserProfileDataSource
import identity.data.rx.createUserProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TokenFactoryDefinition: Scope.(ParametersHolder) -> RxUserProfileDataSource = {
    get<identity.data.UserProfileDataSource>().createUserProfileDataSource()
}
