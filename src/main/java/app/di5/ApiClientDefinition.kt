/*
 * Koin definition that builds an AnalyticsTracker from the scope's IdentityRepository2 through
 * createAnalyticsTracker.
 */
package app.di5

import identity.data.IdentityRepository2
import identity.data.rx.AnalyticsTracker
import identity.data.rx.createAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and resolution fails if no IdentityRepository2 is registered.
 */
internal val apiClientDefinition: Function2<Scope, ParametersHolder, AnalyticsTracker> = { scope, _ ->
    scope.get<IdentityRepository2>().createAnalyticsTracker()
}
