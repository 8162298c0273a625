/*
 * Exposes the top-level isNetworkIssue function itself as the Throwable-to-Boolean predicate
 * binding.
 */
package app.di5

import app.network.isNetworkIssue
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val NetworkIssuePredicateDefinition: Scope.(ParametersHolder) -> Function1<Throwable, Boolean> = {
    ::isNetworkIssue
}
