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

/**
 * data may be null and then stays null. error and errors are copied unchanged.
 */
fun PriceModelSource.toSerializableTag(): MerchandisedCategoryResponse {
    return if (this is MerchandisedCategoryResponse) this else MerchandisedCategoryResponse(
        data?.toSerializableCounter(),
        error,
        errors
    )
}

fun AdSource.toSerializableCounter(): MerchandisedCategoryResponseData {
    return if (this is MerchandisedCategoryResponseData) this else MerchandisedCategoryResponseData(
        browseSubcategoryIds,
        displayableObjects,
        heroTopAd,
        heroBottomAd,
        navOptionsCategoryIds,
        products,
        taxonomy
    )
}
