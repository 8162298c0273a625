package app.di5

import app.notifications.NotificationSettingsContract
import app.notifications.NotificationSettingsContract.NotificationSettingsInteractor
import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter

/**
 * Builds the presenter through NotificationSettingsContract.createPresenter from an unqualified
 * NotificationSettingsInteractor resolved in scope.
 */
object RepositoryConfigFactory : Function2<u40.a_2, r40.a_2, NotificationSettingsPresenter> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): NotificationSettingsPresenter {
      return NotificationSettingsContract.createPresenter(
         scope.e(NotificationSettingsInteractor::class, null, null)
      )
   }
}
