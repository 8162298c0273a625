package app.di5

import android.content.Context
import app.account3.AccountActions
import app.account3.createAccountActions
import org.koin.core.scope.Scope

internal object StorageFactory: Function2<Scope, r40.a_2, AccountActions>{
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): AccountActions {
    // Account actions need only the Android context from the scope.
    return AccountActions.Companion.createAccountActions(context = scope.get<Context>())
  }
}
