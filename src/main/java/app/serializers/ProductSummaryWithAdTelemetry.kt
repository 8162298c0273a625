package app.serializers

import promo.catalog.ProductGroup
import promo.catalog.ProductSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.CreativeMeta

/**
 * ProductGroup members are delegated to product; only adTelemetry is added here.
 */
@Serializable
@SerialName("ProductSummaryWithAdTelemetry")
data class ProductSummaryWithAdTelemetry(
    override val adTelemetry: CreativeMeta,
    override val product: ProductGroup,
) : ProductSet, ProductGroup by product
