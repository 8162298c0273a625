package app.di5

import auth.UserAccount
import identity.data.createProfileFactory
import org.koin.core.scope.Scope

internal object DefaultProviderFactory: Function2<Scope, r40.a_2, UserAccount.UserAccountFactory> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): UserAccount.UserAccountFactory {
    // The factory is built from the UserAccount companion. Nothing is taken from the scope.
    return createProfileFactory(UserAccount.Companion)
  }
}
