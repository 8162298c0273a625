package app.serializers

import promo.catalog.ProductGroup
import promo.catalog.ProductSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.CreativeMeta

/**
 * ProductGroup members are delegated to the product (group); only the ad telemetry is added here.
 */
@Serializable
@SerialName("ProductSummaryWithAdTelemetry")
data class ProductSummaryWithAdTelemetry(
    @SerialName("adTelemetry") override val creativeInfo: CreativeMeta,
    @SerialName("product") override val group: ProductGroup,
) : ProductSet, ProductGroup by group
