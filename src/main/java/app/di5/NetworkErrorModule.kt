@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import obrotor.ObroTor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

object NetworkErrorModule {
    fun configure(module: Module) {
        // The qualifier string below must match the registering one exactly, or the handler lookup
        // fails at request time.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ObroTor.Presenter::class,
            qualifier = null,
            definition = {
                ObroTor.Companion.create(
                    view = get(),
                    // The error check is registered under its own string qualifier.
                    isNetworkErrorHandler = get(StringQualifier("network error detection function"))
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val registration = FactoryInstanceFactory(definition)
        // This is keyed by type with a null qualifier, so another unqualified registration of this
        // type collides here.
        module.indexPrimaryType(registration)
        KoinDefinition(module, registration)
    }
}
