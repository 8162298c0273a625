package app.di5

import app.data.UserSessionContextDataSource

/**
 * Makes no scope lookups, so it depends on no other binding.
 */
internal val defaultQualifierDefinition: Function2<u40.a_2, r40.a_2, UserSessionContextDataSource> =
    { _, _ ->
        UserSessionContextDataSource.FACTORY.create()
    }
