/*
 * Koin definition that returns the UserAccountFactory built by createProfileFactory, which takes
 * no arguments, so nothing is resolved from the scope.
 */
package app.di5

import auth.UserAccount
import identity.data.createProfileFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DefaultProviderFactory: Function2<Scope, ParametersHolder, UserAccount.UserAccountFactory> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): UserAccount.UserAccountFactory {
    return UserAccount.Companion.createProfileFactory()
  }
}
