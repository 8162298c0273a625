package app.di5

import app.db.ListSettingsRepository

/**
 * The dependency's type is inferred from ListSettingsRepository.create's parameter.
 */
internal val resolverDefinition: Function2<u40.a_2, r40.a_2, ListSettingsRepository> =
    { scope, _ ->
        ListSettingsRepository.create(scope.get())
    }
