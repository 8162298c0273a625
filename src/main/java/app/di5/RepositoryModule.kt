package app.di5

import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import app.notifications.NotificationsSettingsViewModel
import l40.d_2

object RepositoryModule : Function1<q40.a_2, Unit> {
   /**
    * Binds the notification settings view model together with the presenter it consumes. Both are
    * Factory kind and unqualified, so RepositoryProviderFactory's null-qualifier presenter lookup
    * matches the entry below.
    */
   override fun invoke(module: q40.a_2) {
      // NotificationsSettingsViewModel
      val scopeRegistry = t40.c_2.e
      val factoryKind: d_2 = d_2.Factory
      val viewModelDefinition = l40.a_2(
         scopeRegistry.a(), NotificationsSettingsViewModel::class, null, RepositoryProviderFactory, factoryKind, emptyList()
      )
      val viewModelInstance = o40.a_2(viewModelDefinition)
      module.f(viewModelInstance)
      l40.e_2(module, viewModelInstance)

      // NotificationSettingsPresenter
      val presenterDefinition = l40.a_2(
         scopeRegistry.a(), NotificationSettingsPresenter::class, null, RepositoryConfigFactory, factoryKind, emptyList()
      )
      val presenterInstance = o40.a_2(presenterDefinition)
      module.f(presenterInstance)
      l40.e_2(module, presenterInstance)
   }
}
