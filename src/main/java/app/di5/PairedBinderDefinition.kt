package app.di5

import identity.data.rx.SignUpDataSource
import identity.data.rx.wrapSignUpDataSource

/**
 * This is the rx SignUpDataSource; each get() is typed by its argument position.
 */
internal val pairedBinderDefinition: Function2<u40.a_2, r40.a_2, SignUpDataSource> = { scope, _ ->
    wrapSignUpDataSource(
        scope.get(),
        scope.get(),
    )
}
