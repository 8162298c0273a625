/*
 * Provides ListRepository by casting the Koin-resolved CompositeListInteractor, throwing
 * ClassCastException on any mismatch.
 */
package app.di5

import app.account3.CompositeListInteractor
import org.koin.core.definition.Definition
import app.shoppinglist.ListRepository

val ListRepositoryFactoryDefinition: Definition<ListRepository> = {
    get<CompositeListInteractor>() as ListRepository
}
