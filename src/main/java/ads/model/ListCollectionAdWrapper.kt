package ads.model

import ads2.AdSection
import ads2.AdVariant
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAd

/**
 * Exposes a list collection as an AdSection without copying its fields.
 */
@JvmInline
value class ListCollectionAdWrapper(
    private val value: GraphqlListCollectionAd
) : AdSection {
    override fun getTitle(): String? = value.title

    override fun getType(): String = value.type

    override fun getGroupId(): String? = value.groupId

    override fun getKey(): String? = value.key

    override fun getDesignHeight(): Int = value.height

    /**
     * The design width comes from the base `size` field.
     */
    override fun getDesignWidth(): Int = value.size

    override fun getId(): String = value.id

    override fun getUrl(): String = value.url

    /**
     * Gives one variant per placement, in placement order. An empty placement list gives an empty
     * result.
     */
    override fun getVariants(): List<AdVariant> = listOfNotNull(
        value.placements.map {
            ListCollectionItemWrapper(it)
        }
    ).flatten()

    override fun toString(): String = "AsListCollectionAd(value=$value)"
}
