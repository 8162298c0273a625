package app.di5

import app.platform.createLocationPolicy
import store.repository.PrepStatus

/**
 * Needs one binding, typed by createLocationPolicy's second parameter.
 */
internal val contextStoreDefinition: Function2<u40.a_2, r40.a_2, PrepStatus> = { scope, _ ->
    createLocationPolicy(PrepStatus.FACTORY, scope.get())
}
