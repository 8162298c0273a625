package app.merchandise

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.catalog.ListingSummary
import app.image2.ItemSummary
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name is fixed independently of the Kotlin package, so moving or renaming this class keeps
 * encoded data readable. Every field defaults to null, so absent JSON keys still decode.
 */
@Serializable
@SerialName("com.caltano.platform.framework.taxonomy.graphql.KxsGraphqlMerchandisedCategoryResponseData")
data class KxsGraphqlMerchandisedCategoryResponseData(
    @SerialName("browseSubcategories")
    override val browseSubcategoryIds: List<String>? = null,
    @SerialName("merchandisedDisplayableObjects")
    override val displayableObjects: List<@Contextual ItemSummary>? = null,
    @Contextual
    override val heroBottomAd: AdSet? = null,
    @Contextual
    override val heroTopAd: AdSet? = null,
    @SerialName("navOptionsCategories")
    override val navOptionsCategoryIds: List<String>? = null,
    @Contextual
    override val taxonomy: ListingSummary? = null
    // Hero ad members are served by an aggregate built from the bottom and top hero ads.
) : AdContext, HeroAdAggregate by HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)

/** The name the answer, the conversions and the serializers module use for it. */
typealias MerchandisedCategoryResponseData = KxsGraphqlMerchandisedCategoryResponseData
