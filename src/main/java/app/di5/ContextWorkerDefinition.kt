package app.di5

import app.account3.buildUserFocusConfig
import app.store.presentation.DestinationResolver

/**
 * Builds the DestinationResolver from the one binding buildUserFocusConfig's parameter needs.
 */
internal val contextWorkerDefinition: Function2<u40.a_2, r40.a_2, DestinationResolver> = { scope, _ ->
    buildUserFocusConfig(scope.get())
}
