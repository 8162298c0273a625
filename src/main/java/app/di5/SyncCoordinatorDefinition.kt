package app.di5

import app.account3.UserProfileSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the named UserProfileSyncer parameter it fills.
 */
internal val syncCoordinatorDefinition: Function2<Scope, ParametersHolder, UserProfileSyncer> = { scope, _ ->
    UserProfileSyncer(
        userProfileDataSource = scope.get(),
        backgroundProfileUpdater = scope.get(),
        // The profile updates go to the identity services' root (ProfileUpdateListener's baseUrl).
        environmentAuthority = scope.get(identityAuthority),
    )
}
