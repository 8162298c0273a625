/*
 * Creates TaxonomyNodeDataSource, passing Taxonomy.BASE_TAXONOMY_ID first and three further
 * arguments that Koin resolves by the parameter types of createDataSource.
 */
package app.di5

import app.offers4.BASE_TAXONOMY_ID
import org.koin.core.definition.Definition
import taxonomy.Taxonomy
import app.taxonomy2.TaxonomyNodeDataSource

val TaxonomyNodeDataSourceDefinition: Definition<TaxonomyNodeDataSource> = {
    TaxonomyNodeDataSource.createDataSource(
        Taxonomy.BASE_TAXONOMY_ID,
        get(),
        get(),
        get()
    )
}
