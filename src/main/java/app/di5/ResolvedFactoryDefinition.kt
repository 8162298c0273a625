package app.di5

import app.data.StringProvider
import app.session5.SessionEnvDataSource

/**
 * Throws ClassCastException unless the SessionEnvDataSource binding also implements
 * StringProvider.
 */
internal val resolvedFactoryDefinition: Function2<u40.a_2, r40.a_2, StringProvider> =
    { scope, _ ->
        scope.get<SessionEnvDataSource>() as StringProvider
    }
