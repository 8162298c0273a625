/*
 * Builds NotificationsSettingsViewModel around the unqualified NotificationSettingsPresenter
 * binding; RepositoryModule registers that binding as a factory, so every view model gets a fresh
 * presenter.
 */
package app.di5

import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import app.notifications.NotificationsSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositoryProviderFactory : Function2<Scope, ParametersHolder, NotificationsSettingsViewModel> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationsSettingsViewModel {
      return NotificationsSettingsViewModel(
         scope.get(NotificationSettingsPresenter::class, null, null)
      )
   }
}
