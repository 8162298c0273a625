/*
 * Koin definition that creates AccountActions from the Android Context in the scope, its only
 * dependency.
 */
package app.di5

import android.content.Context
import app.account3.AccountActions
import app.account3.createAccountActions
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object StorageFactory: Function2<Scope, ParametersHolder, AccountActions>{
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AccountActions {
    return AccountActions.createAccountActions(context = scope.get<Context>())
  }
}
