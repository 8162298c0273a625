/*
 * Shows a GraphqlListCollectionAd as an AdSection; key becomes source, size designWidth and url
 * slotName, and a null title or groupId becomes an empty string.
 */
package ads.model

import ads2.AdSection
import ads2.AdVariant
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAd

@JvmInline
value class ListCollectionAdWrapper(
    private val value: GraphqlListCollectionAd
) : AdSection {
    override val title: String get() = value.title.orEmpty()

    override val type: String get() = value.type

    override val groupId: String get() = value.groupId.orEmpty()

    override val source: String get() = value.key

    override val designHeight: Int get() = value.height

    override val designWidth: Int get() = value.size

    override val adId: String get() = value.id

    override val slotName: String get() = value.url

    /**
     * map never gives null, so listOfNotNull then flatten returns just the wrapped placements, in
     * order, rebuilt on each read.
     */
    override val variants: List<AdVariant> get() = listOfNotNull(
        value.placements.map {
            ListCollectionItemWrapper(it)
        }
    ).flatten()

    override fun toString(): String = "AsListCollectionAd(value=$value)"
}
