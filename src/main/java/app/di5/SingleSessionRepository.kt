/*
 * Builds a SessionRepository from an environment source, a user session source and the user
 * session context. The first two come from a single AppDataSource lookup that is made twice with
 * different result types.
 */
package app.di5

import app.core2.AppDataSource
import app.core2.AppEnvDataSource
import app.core2.SessionRepository
import app.data.UserSessionContextDataSource
import app.data.UserSessionSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleSessionRepository : Lambda<SessionRepository>(2), Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionRepository {
        // The AppDataSource binding serves both the environment and the session source.
        val appEnvDataSource = scope.get<AppEnvDataSource>(AppDataSource::class, null, null)
        // The AppDataSource object must implement both the app.core2 AppEnvDataSource and
        // UserSessionSource, or one of the two casts fails.
        val userSessionSource = scope.get<UserSessionSource>(AppDataSource::class, null, null)
        return SessionRepository.create(appEnvDataSource, userSessionSource, scope.get<UserSessionContextDataSource>(UserSessionContextDataSource::class, null, null))
    }
}
