/*
 * Koin definition that creates a ListSettingsRepository from one dependency resolved from the
 * scope by type.
 */
package app.di5

import app.db.ListSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val resolverDefinition: Function2<Scope, ParametersHolder, ListSettingsRepository> =
    { scope, _ ->
        ListSettingsRepository.create(scope.get())
    }
