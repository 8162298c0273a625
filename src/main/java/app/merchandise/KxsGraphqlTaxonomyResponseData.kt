package app.merchandise

import app.catalog.ListingSummary
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A fixed serial name keeps encoded data stable if this class moves packages.
 */
@Serializable
@SerialName("com.caltano.platform.framework.taxonomy.graphql.KxsGraphqlTaxonomyResponseData")
data class KxsGraphqlTaxonomyResponseData(
    @Contextual
    override val taxonomy: ListingSummary? = null
) : ResponseData

/** The name the conversions and the serializers module use for it. */
typealias TaxonomyResponseData = KxsGraphqlTaxonomyResponseData
