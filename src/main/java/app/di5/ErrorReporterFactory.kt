/*
 * Builds an ObroTorInteractor from five scope lookups, each typed by the matching parameter of
 * ObroTorInteractor.create; params is never read.
 */
package app.di5

import obrotor.ObroTorInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ErrorReporterFactory {
    fun create(scope: Scope, params: ParametersHolder): ObroTorInteractor {
        return ObroTorInteractor.create(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
