package app.di5

import offerutil.getBaseTaxonomyId
import org.koin.core.definition.Definition
import taxonomy.Taxonomy
import app.taxonomy2.TaxonomyNodeDataSource

/**
 * The base id comes from Taxonomy.HOLDER, not from the Koin container.
 */
val TaxonomyNodeDataSourceDefinition: Definition<TaxonomyNodeDataSource> = {
    TaxonomyNodeDataSource.factory(
        getBaseTaxonomyId(Taxonomy.HOLDER),
        get(),
        get(),
        get()
    )
}
