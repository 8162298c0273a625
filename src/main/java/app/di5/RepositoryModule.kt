/*
 * Registers the notification settings view model and presenter as root-scope factories.
 * RepositoryProviderFactory builds NotificationsSettingsViewModel by resolving the presenter,
 * which RepositoryConfigFactory builds from a NotificationSettingsInteractor. Nothing here is
 * cached or built at start; each get creates new objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import app.notifications.NotificationsSettingsViewModel
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object RepositoryModule : Function1<Module, Unit> {
   override fun invoke(module: Module) {
      // NotificationsSettingsViewModel
      val scopeRegistry = ScopeRegistry
      val factoryKind: Kind = Kind.Factory
      val viewModelDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, NotificationsSettingsViewModel::class, null, RepositoryProviderFactory, factoryKind, emptyList()
      )
      val viewModelInstance = FactoryInstanceFactory(viewModelDefinition)
      module.indexPrimaryType(viewModelInstance)
      KoinDefinition(module, viewModelInstance)

      // NotificationSettingsPresenter
      val presenterDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, NotificationSettingsPresenter::class, null, RepositoryConfigFactory, factoryKind, emptyList()
      )
      // The presenter is unqualified to match the plain get in RepositoryProviderFactory; adding a
      // qualifier here would require the same qualifier there.
      val presenterInstance = FactoryInstanceFactory(presenterDefinition)
      module.indexPrimaryType(presenterInstance)
      KoinDefinition(module, presenterInstance)
   }
}
