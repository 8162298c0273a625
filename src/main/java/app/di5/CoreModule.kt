/*
 * Registers three Koin root-scope factories that bind RedeemedOffers.View,
 * RedeemedOffers.Component and OfferListPresenter to ErrorPolicyFactory, DefaultErrorPolicyFactory
 * and ErrorViewModelFactory, so each lookup of those types runs the factory again. Two more
 * definition objects of the same Scope-then-ParametersHolder shape follow. One builds an
 * NpsViewModelDelegate from the scope, and the other hands back one fixed AppConfiguration. The
 * file-wide suppression lets the code call Koin members that are not public, such as
 * indexPrimaryType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.core.RedeemedOffers
import app.offerdetails.OfferListPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import config2.AppConfiguration
import nps.NpsViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreModule : Function1<Module, Unit> {
    /**
     * Implementing Function1 of Module lets the object itself be invoked with a Module, which just
     * runs configure.
     */
    override fun invoke(module: Module) = configure(module)

    fun configure(module: Module) {
        // The factory objects fit Koin's definition slot because each takes Scope and
        // ParametersHolder, in that order.
        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RedeemedOffers.View::class,
            qualifier = null,
            definition = ErrorPolicyFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        // indexPrimaryType enters the factory under a key made of primary type, null qualifier and
        // root scope, which is what makes RedeemedOffers.View resolvable.
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = RedeemedOffers.Component::class,
            qualifier = null,
            definition = DefaultErrorPolicyFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)

        val definition4 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = OfferListPresenter::class,
            qualifier = null,
            definition = ErrorViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options4 = FactoryInstanceFactory(definition4).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options4)
    }
}

// View model built from the injected NpsViewModel
internal object CoreDefinition : Function2<Scope, ParametersHolder, NpsViewModelDelegate> {
    /**
     * The viewModel argument is fetched by its declared parameter type; parameters is not read, so
     * values passed at lookup have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NpsViewModelDelegate {
        return NpsViewModelDelegate(
            viewModel = scope.get())
    }
}

// Single definition that always returns the given configuration
internal class CoreSingleDefinition(private val configuration: AppConfiguration) : Function2<Scope, ParametersHolder, AppConfiguration> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        configuration
}
