/*
 * Registers a qualified empty set as a singleton and fetches it as mutable, so many callers can
 * fill one instance.
 */
package app.di4

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun <T> Module.declareSet(qualifier: Qualifier):KoinDefinition<Set<T>> {
    return single<Set<T>>(qualifier){
        LinkedHashSet<T>()
    }
}

/**
 * The lookup matches the Set<T> definition because Set and MutableSet share one runtime class.
 */
fun <T> Scope.getSet(qualifier: Qualifier): MutableSet<T> =get(qualifier = qualifier)
