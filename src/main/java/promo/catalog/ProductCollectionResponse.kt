package promo.catalog

import kotlinx.serialization.Serializable

/** The one class the product answers register under AdContent. */
@Serializable
class ProductCollectionResponse : AdContent
