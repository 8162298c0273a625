/*
 * Serves TaxonomyMenu.TaxonomyMenuInteractor as the resolved UserSessionRepository, cast at
 * runtime and throwing on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import taxonomy.menu.TaxonomyMenu
import org.koin.core.definition.Definition

val TaxonomyMenuFactoryDefinition: Definition<TaxonomyMenu.TaxonomyMenuInteractor> = {
    get<UserSessionRepository>() as TaxonomyMenu.TaxonomyMenuInteractor
}
