@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.login.RegistrationContract
import com.caltano.tsmc.welcome.TsmcRegisterEmail
import com.caltano.tsmc.welcome.WelcomeViewWrapper
import identity.register.RegisterViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object WelcomeModule {
    fun configure(module: Module) {
        // Every get() in this module runs its definition anew and resolves constructor arguments
        // by parameter type at that time.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegisterViewModel::class,
            qualifier = null,
            definition = {
                RegisterViewModel(
                    presenter = get(),
                    view = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options = FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options)


        // Both arguments must resolve by type, and a missing definition shows up as an exception
        // only when a wrapper is first requested.
        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = WelcomeViewWrapper::class,
            qualifier = null,
            definition = {
                WelcomeViewWrapper(
                    eventMerger = get(),
                    presenter = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        // createPresenter takes nothing from the container, so this definition has no dependencies
        // to satisfy.
        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegistrationContract.Presenter::class,
            qualifier = null,
            definition = { RegistrationContract.factory.createPresenter() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)

        // Only the interactor is injected, and if no matching type is registered, resolving this
        // view fails.
        val definition4 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegistrationContract.View2::class,
            qualifier = null,
            definition = {
                RegistrationContract.factory.createView(interactor = get())
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options4 = FactoryInstanceFactory(definition4).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options4)

        // Each get() yields the result of a new createEventMerger call, with nothing cached.
        val definition5 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = TsmcRegisterEmail.EventMerger::class,
            qualifier = null,
            definition = { TsmcRegisterEmail.factory.createEventMerger() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options5 = FactoryInstanceFactory(definition5).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options5)

        // This is registered under TsmcRegisterEmail.Presenter only, since secondaryTypes is
        // empty, so asking for a supertype will not find it.
        val definition6 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = TsmcRegisterEmail.Presenter::class,
            qualifier = null,
            definition = {
                TsmcRegisterEmail.factory.createPresenter(interactor = get())
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options6 = FactoryInstanceFactory(definition6).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options6)
    }
}
