package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.merch.TextRepository

/**
 * TextRepository requests are answered by the data UserProfileDataSource binding.
 */
internal val AuthFactoryDefinition: Scope.(ParametersHolder) -> TextRepository = {
    get<data.UserProfileDataSource>()
}
