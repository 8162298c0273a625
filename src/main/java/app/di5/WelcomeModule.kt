/*
 * Registers registration and welcome types as Koin root-scope factories in two passes. configure,
 * run by invoke, binds RegisterViewModel and WelcomeViewWrapper, each from a collector and
 * presenter looked up by type. It also binds the RegistrationContract and TsmcRegisterEmail
 * presenters, view and merger from their own factory functions. declare, run through
 * WelcomeModule2, binds RegistrationLocationPresenterWrapper to the TSMCRegisterUserContract View
 * and Presenter that the same pass registers. That View is built from an Interactor, which
 * PrimaryServiceFactory can supply from the UserSessionRepository. Lookups run when each
 * definition is resolved, so load order does not matter.
 */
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
import com.caltano.tsmc.welcome.TSMCRegisterUserContract
import com.caltano.tsmc.welcome.RegistrationLocationPresenterWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelcomeModule : Function1<Module, Unit> {
    /**
     * All six bindings are root-scope factories with no qualifier, so each is found by its primary
     * type alone.
     */
    fun configure(module: Module) {
        // RegisterViewModel and WelcomeViewWrapper both take a collector and presenter by
        // parameter type, and those types decide which definitions are used.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegisterViewModel::class,
            qualifier = null,
            definition = {
                RegisterViewModel(
                    collector = get(),
                    presenter = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options = FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options)


        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = WelcomeViewWrapper::class,
            qualifier = null,
            definition = {
                WelcomeViewWrapper(
                    collector = get(),
                    presenter = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        // createPresenter takes no arguments, so RegistrationContract.Presenter has no
        // dependencies to resolve.
        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegistrationContract.Presenter::class,
            qualifier = null,
            definition = { RegistrationContract.createPresenter() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)

        // The interactor is resolved by the type createView declares for it.
        val definition4 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RegistrationContract.View::class,
            qualifier = null,
            definition = {
                RegistrationContract.createView(interactor = get())
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options4 = FactoryInstanceFactory(definition4).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options4)

        // The merger is built with no lookups on each resolution.
        val definition5 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = TsmcRegisterEmail.EventMerger::class,
            qualifier = null,
            definition = { TsmcRegisterEmail.createMerger() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options5 = FactoryInstanceFactory(definition5).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options5)

        // Like the view, the presenter is built from an interactor found by its parameter type.
        val definition6 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = TsmcRegisterEmail.Presenter::class,
            qualifier = null,
            definition = {
                TsmcRegisterEmail.createPresenter(interactor = get())
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options6 = FactoryInstanceFactory(definition6).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options6)
    }

  // Registers each definition the same way Koin's factory DSL does.
  fun declare(module: Module) {
    // Both arguments are unqualified lookups by class, satisfied by the View and Presenter
    // definitions registered later in this method.
    val definition1 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val presenter = RegistrationLocationPresenterWrapper((scope.get(TSMCRegisterUserContract.View::class, null, null)), (scope.get(TSMCRegisterUserContract.Presenter::class, null, null)))
      return@definition presenter
    }
    // This is the positional form of the same root-scope factory registration, with no qualifier
    // or secondary types.
    val bean0 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        RegistrationLocationPresenterWrapper::class, null, definition1, Kind.Factory,
        emptyList())
    val factory0 = FactoryInstanceFactory(bean0)
    module.indexPrimaryType(factory0)
    KoinDefinition(module, factory0)
    val definition2 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = TSMCRegisterUserContract.Factory
      // The presenter comes from TSMCRegisterUserContract.Factory with no lookups.
      val presenter = factory.createPresenter()
      return@definition presenter
    }
    val bean1 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        TSMCRegisterUserContract.Presenter::class, null, definition2, Kind.Factory,
        emptyList())
    val factory1 = FactoryInstanceFactory(bean1)
    module.indexPrimaryType(factory1)
    KoinDefinition(module, factory1)
    val definition3 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = TSMCRegisterUserContract.Factory
      // The interactor is found by class; PrimaryServiceFactory can provide one from
      // UserSessionRepository.
      val interactor: TSMCRegisterUserContract.Interactor = (scope.get(TSMCRegisterUserContract.Interactor::class, null, null))
      val presenter = factory.createView(interactor)
      return@definition presenter
    }
    // Each resolution of RegistrationLocationPresenterWrapper builds a new View and Presenter,
    // since both are factories.
    val bean2 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        TSMCRegisterUserContract.View::class, null, definition3, Kind.Factory,
        emptyList())
    val factory2 = FactoryInstanceFactory(bean2)
    module.indexPrimaryType(factory2)
    KoinDefinition(module, factory2)
  }


    /**
     * invoke runs configure only; declare is reached through WelcomeModule2.
     */
    override operator fun invoke(module: Module) {
        configure(module)
    }
}

/** The second WelcomeModule (the registration's location presenter and user contract): its declare part, under the name app.di5.appModules gives it. */
object WelcomeModule2 : Function1<Module, Unit> {
    /**
     * Both WelcomeModule and WelcomeModule2 must be loaded for every definition in this file to be
     * available.
     */
    override fun invoke(module: Module) = WelcomeModule.declare(module)
}
