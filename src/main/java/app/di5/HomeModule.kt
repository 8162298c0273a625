@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.account3.createRetryPolicy
import com.caltano.tsmc.home.HomeContract
import com.caltano.tsmc.home.HomeViewDelegate
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

object HomeModule {
    fun configure(module: Module) {
        // Each request gets a new delegate, and its reducer and view are resolved at that moment,
        // not when the module loads.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeViewDelegate::class,
            qualifier = null,
            definition = {
                HomeViewDelegate(
                    reducer = get(),
                    view = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options = FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options)

        // createRetryPolicy is called directly once per view built instead of being fetched from
        // Koin, so no registration can substitute it.
        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeContract.HomeView::class,
            qualifier = null,
            definition = {
                HomeContract.FACTORY.createView(
                    interactor = get(),
                    retryPolicy = createRetryPolicy()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        // createReducer runs on every request, and this module holds no reducer instance of its
        // own.
        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeContract.HomeReducer::class,
            qualifier = null,
            definition = { HomeContract.FACTORY.createReducer() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)
    }
}
