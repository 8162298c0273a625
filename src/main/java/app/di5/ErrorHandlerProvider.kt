/*
 * Koin factory for a (Throwable) -> Boolean predicate. It ignores the scope and parameters and
 * returns getRateLimitPredicate() unchanged.
 */
package app.di5

import app.account3.getRateLimitPredicate
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ErrorHandlerProvider : Function2<Scope, ParametersHolder, (Throwable) -> Boolean> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): (Throwable) -> Boolean {
        return getRateLimitPredicate()
    }
}
