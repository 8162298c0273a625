/*
 * Constructs data.UserProfileDataSource from one constructor argument resolved by type from the
 * current scope.
 */
package app.di5

import data.UserProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextBoundDefinition: Scope.(ParametersHolder) -> UserProfileDataSource = {
    UserProfileDataSource(get())
}
