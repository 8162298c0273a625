package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.merch.TextRepository

/**
 * TextRepository requests are answered by the account3 UserProfileDataSource binding.
 */
internal val AuthFactoryDefinition: Scope.(ParametersHolder) -> TextRepository = {
    get<app.account3.UserProfileDataSource>()
}
