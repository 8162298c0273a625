/*
 * Registers three Koin root-scope factories: GuardedEmailPresenter from an input collector and a
 * delegate, the LoginContract reducer, and the LoginContract view from an interactor and a member
 * partial factory. Arguments are looked up by parameter type each time a definition is resolved,
 * so every lookup yields a new object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.login.LoginContract
import identity.register.GuardedEmailPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object ViewModelModule : Function1<Module, Unit> {
    /**
     * This lets the object be invoked with a Module, which runs configure.
     */
    override fun invoke(module: Module) = configure(module)


    fun configure(module: Module) {
        // inputCollector and delegate must each have a loaded definition for their parameter
        // types, or resolving GuardedEmailPresenter throws.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = GuardedEmailPresenter::class,
            qualifier = null,
            definition = {
                GuardedEmailPresenter(
                    inputCollector = get(),
                    delegate = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options = FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options)


        // There are no lookups; createReducer runs on each resolution.
        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = LoginContract.LoginReducer::class,
            qualifier = null,
            definition = { LoginContract.createReducer() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        // memberPartialFactory is resolved from Koin like interactor, not built here.
        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = LoginContract.LoginView::class,
            qualifier = null,
            definition = {
                LoginContract.createPresenter(
                    interactor = get(),
                    memberPartialFactory = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)
    }
}
