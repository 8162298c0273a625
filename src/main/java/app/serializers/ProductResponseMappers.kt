package app.serializers

import app.ads5.dissociateHeroBottom
import app.ads5.dissociateHeroTop
import promo.catalog.*

/**
 * Converts the product, search and landing-page response interfaces into their @Serializable implementations
 * (moved here from ModelMappers, whose other mappers compile without the ads and product classes these need).
 */

/**
 * A null response stays null. A present one is converted too, so the nested value is serializable
 * as well.
 */
fun Product.toSerializableRecord(): ProductQueryResponse {
    return if (this is ProductQueryResponse) this else ProductQueryResponse(
        value?.toSerializableDetail(),
        name,
        items
    )
}

/**
 * The two hero ad slots are computed from the whole receiver by dissociateHeroTop and dissociateHeroBottom.
 * The other two fields are copied directly.
 */
fun ProductAdSource.toSerializableDetail(): ProductResponseData {
    return if (this is ProductResponseData) this else ProductResponseData(
        dissociateHeroTop(),
        dissociateHeroBottom(),
        mixAndMatchProducts,
        product
    )
}

/**
 * A null response stays null. Otherwise the nested value goes through toSerializableNote.
 */
fun ProductCollection.toSerializableGroup(): ProductSearchQueryResponse {
    return if (this is ProductSearchQueryResponse) this else ProductSearchQueryResponse(
        value?.toSerializableNote(),
        name,
        items
    )
}
