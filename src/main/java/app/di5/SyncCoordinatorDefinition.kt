package app.di5

import app.account3.UserProfileSyncer

/**
 * Each scope.get() takes its type from the named UserProfileSyncer parameter it fills.
 */
internal val syncCoordinatorDefinition: Function2<u40.a_2, r40.a_2, UserProfileSyncer> = { scope, _ ->
    UserProfileSyncer(
        subscriptionManager = scope.get(),
        authSource = scope.get(),
        contextProvider = scope.get(),
    )
}
