package app.di5

import identity.data.rx.AnalyticsTracker
import identity.data.rx.createAnalyticsTracker

/**
 * The single dependency's type is inferred from createAnalyticsTracker's parameter.
 */
internal val apiClientDefinition: Function2<u40.a_2, r40.a_2, AnalyticsTracker> = { scope, _ ->
    createAnalyticsTracker(scope.get())
}
