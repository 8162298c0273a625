/*
 * Supplies NotificationSettingsPresenter by passing the unqualified NotificationSettingsInteractor
 * binding to NotificationSettingsContract.createPresenter. The parameters go unused, and a missing
 * interactor binding makes Koin's get throw.
 */
package app.di5

import app.notifications.NotificationSettingsContract
import app.notifications.NotificationSettingsContract.NotificationSettingsInteractor
import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryConfigFactory : Function2<Scope, ParametersHolder, NotificationSettingsPresenter> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationSettingsPresenter {
      return NotificationSettingsContract.createPresenter(
         scope.get(NotificationSettingsInteractor::class, null, null)
      )
   }
}
