package app.di5

import identity.data.SignUpDataSource
import identity.data.asSignUpDataSource

/**
 * This is identity.data.SignUpDataSource, not the rx type bound in PairedBinderDefinition.
 */
internal val queryAdapterDefinition: Function2<u40.a_2, r40.a_2, SignUpDataSource> = { scope, _ ->
    asSignUpDataSource(scope.get())
}
