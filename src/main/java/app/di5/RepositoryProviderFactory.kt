package app.di5

import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import app.notifications.NotificationsSettingsViewModel

/**
 * Builds the view model from the unqualified NotificationSettingsPresenter that RepositoryModule
 * binds through RepositoryConfigFactory.
 */
object RepositoryProviderFactory : Function2<u40.a_2, r40.a_2, NotificationsSettingsViewModel> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): NotificationsSettingsViewModel {
      return NotificationsSettingsViewModel(
         scope.e(NotificationSettingsPresenter::class, null, null)
      )
   }
}
