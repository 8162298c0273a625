package model2

import app.image.ImageElement
import promo.catalog.PricingMode

/**
 * A whole product under the names its wire forms use (kxs.ProductDetail, the GraphQL product):
 * as a PreviewProduct its brand is the sku, its price the scenario and its product details the
 * details, as kxs.KxsProductSummary reads them.
 */
interface Product : PreviewProduct {
    val brand: String
    val categories: List<String>
    val description: String
    val linkedProducts: List<String>
    val notices: List<ProductWarning>
    val price: ScenarioEntry?
    val productDetails: ProductDetails?
    val shortDescription: String
    val shortName: String
    val soldById: Byte
    val unitSize: String
    val inventoryQuantity: Int?

    override val sku: String get() = brand
    override val scenario: ScenarioEntry? get() = price
    override val details: ProductDetails? get() = productDetails

    data class ProductData(
        override val brand: String,
        override val categories: List<String>,
        override val description: String,
        override val id: String?,
        override val images: List<ImageElement>,
        override val linkedProducts: List<String>,
        override val name: String,
        override val notices: List<ProductWarning>,
        override val price: ScenarioEntry?,
        override val productDetails: ProductDetails?,
        override val shortDescription: String,
        override val shortName: String,
        override val soldById: Byte,
        override val unitSize: String,
        override val tags: List<ProductTag>,
        override val inventoryQuantity: Int?,
        override val eligibilities: List<Eligibility>
    ) : Product

    companion object {
        /** Turns the wire's soldBy name (GraphqlProduct) into soldById. */
        val soldByMapper = SoldByMapper
    }

    /** soldById is the ordinal of the PricingMode named by soldBy; an unknown name gives Unknown's. */
    object SoldByMapper {
        fun map(soldBy: String): Byte =
            (PricingMode.entries.firstOrNull { it.name == soldBy } ?: PricingMode.Unknown).ordinal.toByte()
    }
}
