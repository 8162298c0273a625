/*
 * Creates TaxonomyInteractor through its create factory from three positionally resolved Koin
 * dependencies.
 */
package app.di5

import taxonomy.menu.TaxonomyInteractor
import org.koin.core.definition.Definition

val SessionManagerDefinition: Definition<TaxonomyInteractor> = {
    TaxonomyInteractor.create(
        get(),
        get(),
        get()
    )
}
